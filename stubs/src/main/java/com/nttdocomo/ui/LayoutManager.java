package com.nttdocomo.ui;

/** Stand-in: places the components of a Panel. */
public interface LayoutManager {
}
