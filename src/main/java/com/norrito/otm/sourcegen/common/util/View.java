package com.norrito.otm.sourcegen.common.util;

/**
 * Marker types used to define views. The base 'View' class denotes a read-only
 * view, while the 'View.Editable' class denotes an editable one.
 */
public class View {

    /**
     * Specifies that the view is editable.
     */
    public static class Editable {
    }

}
