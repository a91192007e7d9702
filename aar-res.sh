
#!/usr/bin/env bash
# Turns the project's AAR dependencies into something Maven can use:
#  - classes.jar (+ libs/*.jar) of main AARs -> target/classes, of test AARs -> target/test-classes
#  - res/ of all AARs + src/main/res -> one aapt (v1) link -> target/app.ap_ + R.java per package,
#    R classes compiled with javac into target/classes.
# Args: "<space-separated main AARs>" "<space-separated test AARs>"   (passed by maven-antrun-plugin)
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # apt-get install aapt android-framework-res
T=target; X=$T/aar; GEN=$T/generated-sources/r
rm -rf "$X" "$GEN" "$T/app.ap_" "$T/res-gen"; mkdir -p "$X" "$GEN" "$T/classes" "$T/test-classes"

S=(); PKGS=()
unpack() {   # $1 = aar, $2 = where its classes go
  local n d; n=$(basename "$1" .aar); d="$X/$n"; [ -e "$d" ] && d="$d-$RANDOM"
  unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF'; done
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || return 0
  # aapt v1 + API-29 framework-res cannot take some things AAPT2-era AARs contain:
  find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +   # API>=30 qualifiers (system_* colors, android:lStar)
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  # AAPT2 <macro> (Material >= 1.8): inline each @macro/NAME, drop the definitions
  local macros; macros=$(grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$d/res" || true)
  if [ -n "$macros" ]; then
    sed -E -e 's/[&|]/\\&/g' -e 's#<macro name="([^"]*)">([^<]*)</macro>#s|@macro/\1(["<])|\2\\1|g#' <<<"$macros" > "$d/macros.sed"
    echo '/<macro name=/d' >> "$d/macros.sed"
    find "$d/res" -name '*.xml' -exec sed -i -E -f "$d/macros.sed" {} +
  fi
  [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
  return 0
}
for a in $1; do unpack "$a" "$T/classes"; done
for a in ${2:-}; do unpack "$a" "$T/test-classes"; done

# The project's id classes keep their numbers (public.xml); bare R in these packages is the app's R.
python3 res-public.py src/main/java "$T/res-gen" src/main/res $(printf '%s\n' "${S[@]}" | grep -v '^-S$')
PKGS+=(app app.binding app.resources app.resources2 app.resources4 app.ui.theme com.ralvenex.uniteidentityprovider)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$T/res-gen" "${S[@]}" \
  -I "$FRAMEWORK" --extra-packages "$EXTRA" \
  -J "$GEN" -F "$T/app.ap_"
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" $(find "$GEN" -name R.java)
