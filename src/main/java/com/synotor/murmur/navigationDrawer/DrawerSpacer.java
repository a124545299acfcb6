package com.synotor.murmur.navigationDrawer;

/**
 * An empty type with no fields or methods.
 */
class DrawerSpacer
{
} // end class.
