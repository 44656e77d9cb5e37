/* Stand-in for the image slider library's item-click listener type (not served by the registry). */
package com.denzcoskun.imageslider.interfaces;

/**
 * Empty here; the library's declares onItemSelected.
 */
public interface ItemClickListener {
}
