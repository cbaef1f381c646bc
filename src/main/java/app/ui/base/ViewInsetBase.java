/*
 * Abstract type adding nothing to BlurLayoutBase beyond its own name.
 */
package app.ui.base;

public abstract class ViewInsetBase extends BlurLayoutBase {
}
