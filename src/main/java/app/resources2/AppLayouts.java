package app.resources2;

import app.resources.LayoutRes;

/**
 * The layout ids under their other name: the same fields as LayoutRes.
 */
public abstract class AppLayouts extends LayoutRes {
}
