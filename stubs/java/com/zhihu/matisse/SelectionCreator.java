// Stands in for Matisse's SelectionCreator; forResult opens the system picker, the other options are kept as given. Shrunk names hand on to the real ones.
package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class SelectionCreator {

    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private boolean countable;
    private int maxSelectable = 1;
    private int themeId;
    private final List<Filter> filters = new ArrayList<>();
    private int orientation;
    private float thumbnailScale;
    private ImageEngine imageEngine;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /**
     * Opens the system picker for the chosen types (several at once when more than one may be
     * picked); the result comes back to the activity's onActivityResult with this request code.
     */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] types = new String[mimeTypes.size()];
        boolean allImages = true;
        int n = 0;
        for (MimeType type : mimeTypes) {
            types[n++] = type.toString();
            allImages &= type.toString().startsWith("image/");
        }
        intent.setType(allImages ? "image/*" : "*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        matisse.getActivity().startActivityForResult(intent, requestCode);
    }

    // Shrunk names.

    public SelectionCreator a(boolean countable) {
        return countable(countable);
    }

    public SelectionCreator b(int maxSelectable) {
        return maxSelectable(maxSelectable);
    }

    public SelectionCreator a(int themeId) {
        return theme(themeId);
    }

    public SelectionCreator a(com.zhihu.matisse.b.a_2 filter) {
        return addFilter(filter);
    }

    public SelectionCreator c(int orientation) {
        return restrictOrientation(orientation);
    }

    public SelectionCreator a(float scale) {
        return thumbnailScale(scale);
    }

    public SelectionCreator a(ImageEngine imageEngine) {
        return imageEngine(imageEngine);
    }

    public void d(int requestCode) {
        forResult(requestCode);
    }
}
