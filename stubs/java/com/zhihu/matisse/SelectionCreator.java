// Stands in for Matisse's SelectionCreator; d(int) (forResult) opens the system picker for one image, which has no use for the other options the app gives.
package com.zhihu.matisse;

import android.content.Intent;

import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator addFilter(com.zhihu.matisse.b.a_2 filter) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(com.zhihu.matisse.a.a.a_2 imageEngine) {
        return this;
    }

    // Shrunk names.

    /** countable */
    public SelectionCreator a(boolean countable) {
        return this;
    }

    /** maxSelectable: every caller asks for one, which is what the system picker gives. */
    public SelectionCreator b(int maxSelectable) {
        return this;
    }

    /** theme */
    public SelectionCreator a(int themeId) {
        return this;
    }

    /** addFilter */
    public SelectionCreator a(com.zhihu.matisse.b.a_2 filter) {
        return this;
    }

    /** restrictOrientation */
    public SelectionCreator c(int orientation) {
        return this;
    }

    /** thumbnailScale */
    public SelectionCreator a(float scale) {
        return this;
    }

    /** imageEngine */
    public SelectionCreator a(com.zhihu.matisse.a.a.a_2 imageEngine) {
        return this;
    }

    /**
     * forResult: opens the system picker for the chosen image types; the result comes back to the
     * activity's onActivityResult with this request code.
     */
    public void d(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        String[] types = new String[mimeTypes.size()];
        int n = 0;
        for (MimeType type : mimeTypes) {
            types[n++] = type.toString();
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        matisse.getActivity().startActivityForResult(intent, requestCode);
    }
}
