/*
 * Maps layout resource ids to the binding classes that attach to an inflated view, and maps view
 * tag strings back to those layout ids. getDataBinder picks the binding class by layout id, while
 * getLayoutId turns a tag such as "layout/main_0" into the matching id and returns 0 when no tag
 * matches. convertBrIdToString reads binding-variable names from InnerBrLookup, whose array index
 * is the id, so index 0 holds "_all" just as BR._all is 0.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper  {
    final static int TARGET_MIN_SDK = 14;
    public DataBinderMapper() {
    }
    /**
     * The view must already be inflated from layoutId; the matching generated class binds to it,
     * and any id outside the six listed cases gives null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch(layoutId) {
                case com.weltetor.recorder.R.layout.ad_fragment:
                    return com.weltetor.recorder.databinding.AdFragmentBinding.bind(view, bindingComponent);
                case com.weltetor.recorder.R.layout.main:
                    return com.weltetor.recorder.databinding.MainBinding.bind(view, bindingComponent);
                case com.weltetor.recorder.R.layout.recorder_fragment:
                    return com.weltetor.recorder.databinding.RecorderFragmentBinding.bind(view, bindingComponent);
                case com.weltetor.recorder.R.layout.recorder_list_fragment:
                    return com.weltetor.recorder.databinding.RecorderListFragmentBinding.bind(view, bindingComponent);
                case com.weltetor.recorder.R.layout.start_activity:
                    return com.weltetor.recorder.databinding.StartActivityBinding.bind(view, bindingComponent);
                case com.weltetor.recorder.R.layout.video_list_item:
                    return com.weltetor.recorder.databinding.VideoListItemBinding.bind(view, bindingComponent);
        }
        return null;
    }
    /**
     * Returns null for every layout id and every view array.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }
    /**
     * Zero is the "no layout" answer: it is returned both for a null tag and for any tag that
     * matches none of the cases.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Switching on the hash narrows the search to one case, and the equals check inside it
        // guards against another string with the same hash; such a string breaks out and ends at
        // return 0.
        final int code = tag.hashCode();
        switch(code) {
            case 832253304: {
                if(tag.equals("layout/ad_fragment_0")) {
                    return com.weltetor.recorder.R.layout.ad_fragment;
                }
                break;
            }
            case 547580335: {
                if(tag.equals("layout/main_0")) {
                    return com.weltetor.recorder.R.layout.main;
                }
                break;
            }
            case -952950339: {
                if(tag.equals("layout/recorder_fragment_0")) {
                    return com.weltetor.recorder.R.layout.recorder_fragment;
                }
                break;
            }
            case 652295686: {
                if(tag.equals("layout/recorder_list_fragment_0")) {
                    return com.weltetor.recorder.R.layout.recorder_list_fragment;
                }
                break;
            }
            case -1744365758: {
                if(tag.equals("layout/start_activity_0")) {
                    return com.weltetor.recorder.R.layout.start_activity;
                }
                break;
            }
            case -678336676: {
                if(tag.equals("layout/video_list_item_0")) {
                    return com.weltetor.recorder.R.layout.video_list_item;
                }
                break;
            }
        }
        return 0;
    }
    /**
     * Negative ids and ids past the table's end return null instead of throwing; with a one-entry
     * table only id 0 resolves, to "_all".
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"};
    }
}
