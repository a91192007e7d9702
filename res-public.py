#!/usr/bin/env python3
"""Writes <out>/values/public.xml and ids.xml from the project's resource-id classes, so that the
numbers those classes hold stay the numbers aapt gives.
- Every id that an id class names is declared (ids.xml); the literal ones are pinned.
- A literal string, drawable, color or dimen is pinned when some res folder defines it.
Usage: res-public.py <src/main/java> <out dir> <res dir>...
"""
import os, re, sys

src, out, res_dirs = sys.argv[1], sys.argv[2], sys.argv[3:]
LITERAL = {  # id class -> resource type; values are the numbers to keep
    'app/resources/ResourceIds.java': 'id', 'app/fragment/IdRes.java': 'id',
    'app/resources/StringResources.java': 'string', 'app/resources2/StringIds.java': 'string',
    'app/resources2/DrawableIds.java': 'drawable',
    'app/resources/ColorRes.java': 'color', 'app/resources2/ColorResources.java': 'color',
    'app/res/Dimen.java': 'dimen', 'app/resources2/DimensionIds.java': 'dimen',
}
FIELD = re.compile(r'public static (?:final )?int (\w+)\s*=\s*(\d+|R\.id\.\w+)\s*;')

def fields(path):
    path = os.path.join(src, path)
    return FIELD.findall(open(path).read()) if os.path.exists(path) else []

pins, ids = {}, set()
for path, rtype in LITERAL.items():
    for name, value in fields(path):
        if value.isdigit():
            pins[(rtype, name)] = int(value)
        if rtype == 'id':
            ids.add(name)
ids.update(name for name, _ in fields('app/resources2/ViewIds.java'))

defined = set()
NAMED = re.compile(r'<(string|color|dimen|drawable)\b[^>]*?name="([^"]+)"')
ITEM = re.compile(r'<item\b(?=[^>]*type="(\w+)")(?=[^>]*name="([^"]+)")')
for res in res_dirs:
    for folder in os.listdir(res):
        rtype = folder.split('-')[0]
        for f in os.listdir(os.path.join(res, folder)):
            if rtype == 'values':
                text = open(os.path.join(res, folder, f), errors='replace').read()
                defined.update(NAMED.findall(text))
                defined.update(ITEM.findall(text))
            elif rtype in ('drawable', 'mipmap', 'color'):
                defined.add((rtype, f.split('.')[0]))
os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'ids.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    f.writelines(f'    <item type="id" name="{n}"/>\n' for n in sorted(ids))
    f.write('</resources>\n')
with open(os.path.join(out, 'values', 'public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (rtype, name), value in sorted(pins.items(), key=lambda p: p[1]):
        if rtype == 'id' or (rtype, name) in defined:
            f.write(f'    <public type="{rtype}" name="{name}" id="0x{value:08x}"/>\n')
    f.write('</resources>\n')
