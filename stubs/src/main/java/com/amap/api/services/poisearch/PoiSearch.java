// Stand-in for the AMap POI search (com.amap.api.services.poisearch.PoiSearch), answered from LocalSearchData.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalSearchData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword, type, city;
        private int pageNum = 1;
        private int pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public int getPageNum() {
            return pageNum;
        }

        /** Pages start at 1; 0 also gives the first page. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setExtensions(String extensions) {
            // Items always carry every field the data has.
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        List<PoiItem> all = LocalSearchData.get().pois(query.keyword, query.type, query.city,
                bound == null ? null : bound.center, bound == null ? Integer.MAX_VALUE : bound.radius);
        // Paging is done locally over the whole sorted list: a page below 1 counts as 1 and a size
        // below 1 as 1, so page 3 of size 20 gives items 40 to 59, or an empty page past the end.
        int size = Math.max(query.pageSize, 1), from = Math.max(query.pageNum - 1, 0) * size;
        PoiResult result = new PoiResult(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        OnPoiSearchListener target = listener;
        LocalSearchData.post(() -> {
            if (target != null) {
                target.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
