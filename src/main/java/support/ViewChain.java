/*
 * link passes view, root and nextId unchanged to ErrorFormatter.nextView and returns whatever view
 * that call gives back.
 */
package support;

import android.view.View;

import helper.ErrorFormatter;

/** The detail page's chain of pressable rows; the same step as ErrorFormatter.nextView. */
public abstract class ViewChain {
    public static View link(View view, View root, int nextId) {
        return ErrorFormatter.nextView(view, root, nextId);
    }
}
