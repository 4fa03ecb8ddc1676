/*
 * Inherits ContentClickListener unchanged, so a click calls Text.showContent.
 */
package com.veldalio.book;

/** Brings the catalog back. */
class CatalogClickListener extends ContentClickListener {
	CatalogClickListener(Text text) {
		super(text);
	}
}
