/*
 * Adds section indexing to a wrapped sticky-header list adapter by forwarding all three
 * SectionIndexer calls to the delegate.
 */
package com.quarario.apacha.chat.view.listview;

import android.content.Context;
import android.widget.SectionIndexer;

import com.quarario.apacha.chat.adapter.StickyListHeadersAdapter;

class SectionIndexerAdapterWrapper extends AdapterWrapper implements SectionIndexer {

    SectionIndexer mSectionIndexerDelegate;

    SectionIndexerAdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        super(context, delegate);
        // The delegate must also implement SectionIndexer; otherwise this cast throws
        // ClassCastException when the wrapper is built.
        mSectionIndexerDelegate = (SectionIndexer) delegate;
    }

    @Override
    public int getPositionForSection(int section) {
        return mSectionIndexerDelegate.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionIndexerDelegate.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return mSectionIndexerDelegate.getSections();
    }
}
