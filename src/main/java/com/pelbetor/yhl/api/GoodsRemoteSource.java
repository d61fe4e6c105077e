/*
 * Fetches goods-list data from the mall API with OkGo and reports each outcome to the
 * GoodsListView passed into every call. Two GET calls load filter data (brand categories and
 * screen info). Four POSTs send different JSON key sets to the same getGenre endpoint for
 * category, brand, genre and mixed queries, and one GET runs a keyword search. Every success
 * handler parses the body twice with Gson: first as BaseBean to read the status code and message,
 * then as the typed bean. The page argument is never sent; it goes back to the view with each
 * result or error. No fields hold state, so calls are independent of each other.
 */
package com.pelbetor.yhl.api;

import android.content.Context;

import com.google.gson.Gson;
import com.pelbetor.yhl.bean.BaseBean;
import com.pelbetor.yhl.bean.CategoryBean;
import com.pelbetor.yhl.bean.ScreenInfoBean;
import com.pelbetor.yhl.bean.SearchGoodsBean;
import com.pelbetor.yhl.bean.ShoppingListBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsRemoteSource implements GoodsListContract {
    /**
     * Loads the categories for the brand filter with a GET that has no parameters; results go to
     * showCategories and failures to showCategoryError.
     */
    public void loadBrandFilters(GoodsListView view, Context context) {
        // The tag lets the request be cancelled through OkGo by tag; loadCategoryFilters uses the
        // same tag string, so cancelling that tag affects both requests.
        OkGo.<String>get("https://mall-api.example/login/api/homeClassify").tag("获取筛选品牌分类").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response!=null && response.body()!=null) {
                    // The first pass reads only the common status fields, so the code is checked
                    // before the body is parsed into the typed bean.
                    BaseBean baseBean=new Gson().fromJson(response.body(), BaseBean.class);
                    if (baseBean!=null) {
                        // getCode() is a boolean: true takes the success path, and false shows the
                        // message the server sent.
                        if (baseBean.getCode()) {
                            try {
                                // An exception from this parse or from showCategories is caught
                                // and printed, and the view then gets no call; a null data field
                                // also leads to no call.
                                CategoryBean dataBean=new Gson().fromJson(response.body(), CategoryBean.class);
                                if (dataBean!=null && dataBean.getData()!=null) {
                                    view.showCategories(dataBean.getData());
                                }
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else {
                            view.showCategoryError(baseBean.getMessage());
                        }
                    }
                    else {
                        view.showCategoryError("数据异常");
                    }
                }
                else {
                    // A null response or body counts as a data error, not a network error.
                    view.showCategoryError("数据异常");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport failures get their own network-error message, which keeps them apart
                // from parse or server failures.
                view.showCategoryError("网络异常");
            }
        });
    }

    /**
     * Loads the screen-info filter data; results go to showScreenInfo and every failure goes to
     * showScreenInfoError.
     */
    public void loadCategoryFilters(GoodsListView view, Context context) {
        OkGo.<String>get("https://mall-api.example/login/api/get2Category").tag("获取筛选品牌分类").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response!=null && response.body()!=null) {
                    BaseBean baseBean=new Gson().fromJson(response.body(), BaseBean.class);
                    if (baseBean!=null) {
                        if (baseBean.getCode()) {
                            // Data of another shape makes Gson throw: a data error.
                            ScreenInfoBean dataBean;
                            try {
                                dataBean=new Gson().fromJson(response.body(), ScreenInfoBean.class);
                            } catch (Exception e) {
                                view.showScreenInfoError("数据异常");
                                // Returning here reports the parse failure only once, and Java
                                // also needs it because dataBean is otherwise unassigned on this
                                // path.
                                return;
                            }
                            if (dataBean!=null && dataBean.getData()!=null) {
                                view.showScreenInfo(dataBean.getData());
                            }
                            else {
                                // A success code with null data still reports an error, using the
                                // server's message.
                                view.showScreenInfoError(baseBean.getMessage());
                            }
                        }
                        else {
                            view.showScreenInfoError(baseBean.getMessage());
                        }
                    }
                    else {
                        view.showScreenInfoError("数据异常");
                    }
                }
                else {
                    view.showScreenInfoError("数据异常");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.showScreenInfoError("网络异常");
            }
        });
    }

    /**
     * Mixed filter query with an optional category, a brand list, a sort type and paging. Results
     * go to showShoppingPage and failures to showShoppingListError, each with page.
     */
    public void loadGoodsByBrandList(int categoryId, List<Integer> brandIds,
                                     int type, int currentPage, int pageSize, GoodsListView view, Context context, int page) {
        Map<String, Object> map=new HashMap<>();
        // -1 means no category, so the catrgoryIds key is left out rather than sent as [-1].
        if (categoryId!=-1) {
            List<Integer> idList=new ArrayList<>();
            idList.add(categoryId);
            map.put("catrgoryIds", idList);
        }
        // brandIds is always added, whether or not a category was given.
        map.put("brandIds", brandIds);

        map.put("type", type);
        map.put("currentPage", currentPage);
        map.put("pageSize", pageSize);
        // Example: categoryId 7, brandIds [2, 3], type 1, currentPage 1 and pageSize 20 post a
        // JSON object with catrgoryIds [7], brandIds [2, 3], type 1, currentPage 1 and pageSize
        // 20; HashMap fixes no key order.
        OkGo.<String>post("https://mall-api.example/login/api/getGenre").upJson(
                new Gson().toJson(map)).tag("获取商品列表和条件筛选").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response!=null && response.body()!=null) {
                    BaseBean baseBean=new Gson().fromJson(response.body(), BaseBean.class);
                    if (baseBean!=null) {
                        if (baseBean.getCode()) {
                            // A success code with null data or a null list still ends in
                            // showShoppingListError with the server's message.
                            ShoppingListBean listBean=new Gson().fromJson(response.body(), ShoppingListBean.class);
                            if (listBean!=null && listBean.getData()!=null && listBean.getData().getList()!=null) {
                                // hasNextPage comes from the server; page is this method's
                                // argument, handed back unchanged.
                                view.showShoppingPage(listBean.getData().getList(), listBean.getData().isHasNextPage(), page);
                            }
                            else {
                                view.showShoppingListError(baseBean.getMessage(), page);
                            }
                        }
                        else {
                            view.showShoppingListError(baseBean.getMessage(), page);
                        }
                    }
                    else {
                        view.showShoppingListError("数据异常", page);
                    }
                }
                else {
                    view.showShoppingListError("数据异常", page);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.showShoppingListError("网络异常", page);
            }
        });
    }

    /**
     * Category-only query: categoryId is always wrapped in a one-element catrgoryIds list, with no
     * -1 check, and no brandIds key is sent.
     */
    public void loadGoodsByCategory(int categoryId, int type, int currentPage, int pageSize, GoodsListView view, Context context, int page) {
        Map<String, Object> map=new HashMap<>();
        List<Integer> list=new ArrayList<>();
        list.add(categoryId);
        map.put("catrgoryIds", list);
        map.put("type", type);
        map.put("currentPage", currentPage);
        map.put("pageSize", pageSize);
        // Uses the same endpoint and tag as the other list queries; only the key set differs.
        OkGo.<String>post("https://mall-api.example/login/api/getGenre").upJson(new Gson().toJson(map)).tag("获取商品列表和条件筛选").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response!=null && response.body()!=null) {
                    BaseBean baseBean=new Gson().fromJson(response.body(), BaseBean.class);
                    if (baseBean!=null) {
                        if (baseBean.getCode()) {
                            ShoppingListBean listBean=new Gson().fromJson(response.body(), ShoppingListBean.class);
                            if (listBean!=null && listBean.getData()!=null && listBean.getData().getList()!=null) {
                                view.showShoppingPage(listBean.getData().getList(), listBean.getData().isHasNextPage(), page);
                            }
                            else {
                                view.showShoppingListError(baseBean.getMessage(), page);
                            }
                        }
                        else {
                            view.showShoppingListError(baseBean.getMessage(), page);
                        }
                    }
                    else {
                        view.showShoppingListError("数据异常", page);
                    }
                }
                else {
                    view.showShoppingListError("数据异常", page);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.showShoppingListError("网络异常", page);
            }
        });
    }

    /**
     * Brand-only query with no type key. Its success goes to showShoppingList, which also gets
     * the banner URL from the same response.
     */
    public void loadGoodsByBrandId(int brandId, int currentPage, int pageSize, GoodsListView view, Context context, int page) {
        Map<String, Object> map=new HashMap<>();
        List<Integer> list=new ArrayList<>();
        list.add(brandId);
        map.put("brandIds", list);
        map.put("currentPage", currentPage);
        map.put("pageSize", pageSize);
        OkGo.<String>post("https://mall-api.example/login/api/getGenre").upJson(new Gson().toJson(map)).tag("获取商品列表和条件筛选").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response!=null && response.body()!=null) {
                    BaseBean baseBean=new Gson().fromJson(response.body(), BaseBean.class);
                    if (baseBean!=null) {
                        if (baseBean.getCode()) {
                            ShoppingListBean listBean=new Gson().fromJson(response.body(), ShoppingListBean.class);
                            if (listBean!=null && listBean.getData()!=null && listBean.getData().getList()!=null) {
                                view.showShoppingList(listBean.getData().getList(), listBean.getData().getBannerUrl(),
                                    listBean.getData().isHasNextPage(), page);
                            }
                            else {
                                view.showShoppingListError(baseBean.getMessage(), page);
                            }
                        }
                        else {
                            view.showShoppingListError(baseBean.getMessage(), page);
                        }
                    }
                    else {
                        view.showShoppingListError("数据异常", page);
                    }
                }
                else {
                    view.showShoppingListError("数据异常", page);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.showShoppingListError("网络异常", page);
            }
        });
    }

    /**
     * Genre query: sends genre as a plain number, not a list, together with sort type and paging,
     * and sends no category or brand keys.
     */
    public void loadGoodsByGenre(int genre, int type, int currentPage, int pageSize, GoodsListView view, Context context, int page) {
        Map<String, Object> map=new HashMap<>();
        map.put("genre", genre);
        map.put("type", type);
        map.put("currentPage", currentPage);
        map.put("pageSize", pageSize);
        OkGo.<String>post("https://mall-api.example/login/api/getGenre").upJson(new Gson().toJson(map)).tag("获取商品列表和条件筛选").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response!=null && response.body()!=null) {
                    BaseBean baseBean=new Gson().fromJson(response.body(), BaseBean.class);
                    if (baseBean!=null) {
                        if (baseBean.getCode()) {
                            ShoppingListBean listBean=new Gson().fromJson(response.body(), ShoppingListBean.class);
                            if (listBean!=null && listBean.getData()!=null && listBean.getData().getList()!=null) {
                                view.showShoppingPage(listBean.getData().getList(), listBean.getData().isHasNextPage(), page);
                            }
                            else {
                                view.showShoppingListError(baseBean.getMessage(), page);
                            }
                        }
                        else {
                            view.showShoppingListError(baseBean.getMessage(), page);
                        }
                    }
                    else {
                        view.showShoppingListError("数据异常", page);
                    }
                }
                else {
                    view.showShoppingListError("数据异常", page);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                view.showShoppingListError("网络异常", page);
            }
        });
    }

    /**
     * Keyword search by GET: message, currentPage and pageSize go into the query string, and the
     * body is parsed as SearchGoodsBean.
     */
    public void searchGoods(String message, int currentPage, int pageSize, GoodsListView view, Context context, int page) {
        OkGo.<String>get("https://mall-api.example/login/api/search")
            .params("message", message).params("currentPage", currentPage).params("pageSize", pageSize).tag("搜索商品").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response!=null && response.body()!=null) {
                    BaseBean baseBean=new Gson().fromJson(response.body(), BaseBean.class);
                    if (baseBean!=null) {
                        if (baseBean.getCode()) {
                            SearchGoodsBean listBean=new Gson().fromJson(response.body(), SearchGoodsBean.class);
                            if (listBean!=null && listBean.getData()!=null && listBean.getData().getList()!=null) {
                                // Unlike the list queries, no hasNextPage is passed, so the view
                                // gets only the items and page.
                                view.showSearchResults(listBean.getData().getList(), page);
                            }
                            else {
                                view.showSearchError(baseBean.getMessage(), page);
                            }
                        }
                        else {
                            view.showSearchError(baseBean.getMessage(), page);
                        }
                    }
                    else {
                        view.showSearchError("数据异常", page);
                    }
                }
                else {
                    view.showSearchError("数据异常", page);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request reaches the view with the network-error message and the same
                // page.
                view.showSearchError("网络异常", page);
            }
        });
    }
}
