package sellerapi;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static sellerapi.SellerApi.obj;

/**
 * Endpoints of the new-media tab: the articles of a tag by page, an article's share info and the
 * report of a finished share, and the seller's own tags: all tags by category and page, mine with
 * the hot ones, a search, adding and deleting one.
 */
class NewMediaApi {

    private static final int PAGE_SIZE = 5;
    private static final int CATEGORY_PAGE_SIZE = 3;

    private final SellerApi api;
    private final Store store;

    NewMediaApi(SellerApi api) {
        this.api = api;
        this.store = api.store();
    }

    void register() {
        api.route("/media/list", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return mediaList(request);
            }
        });
        api.route("/media/share", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                request.user();
                Store.Media media = media(request);
                return obj("shareTitle", media.title, "shareDesc", media.desc, "shareUrl", articleUrl(media),
                        "shareImg", media.icon);
            }
        });
        api.route("/media/callback", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                request.user();
                Store.Media media = media(request);
                media.shares++;
                return obj("shares", media.shares);
            }
        });
        api.route("/media/tag/all", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                return SellerApi.page(categories(request.user(), null, false), request, CATEGORY_PAGE_SIZE);
            }
        });
        api.route("/media/tag/mine", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.User user = request.user();
                List<Object> mine = new ArrayList<>();
                for (String tagId : user.mediaTagIds) {
                    mine.add(obj("tagId", tagId, "name", store.mediaTag(tagId).name));
                }
                return obj("mine", mine, "hot", categories(user, null, true));
            }
        });
        api.route("/media/tag/search", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                String keyword = request.param("keyword");
                return obj("list", categories(request.user(), keyword == null ? "" : keyword, false));
            }
        });
        api.route("/media/tag/add", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.User user = request.user();
                Store.MediaTag tag = store.mediaTag(request.require("tagId"));
                if (tag == null || tag.category == null) {
                    throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "标签不存在");
                }
                if (user.mediaTagIds.contains(tag.tagId)) {
                    throw SellerApi.refused("已添加");
                }
                user.mediaTagIds.add(tag.tagId);
                return obj();
            }
        });
        api.route("/media/tag/delete", new SellerApi.Handler() {
            @Override
            public Object handle(SellerApi.Request request) {
                Store.User user = request.user();
                String tagId = request.require("tagId");
                if (Store.MEDIA_TAG_RECOMMEND_ID.equals(tagId)) {
                    throw SellerApi.refused("推荐标签不能删除");
                }
                if (!user.mediaTagIds.remove(tagId)) {
                    throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "标签不存在");
                }
                return obj();
            }
        });
    }

    /**
     * NewMediaBean: a page of the articles of tagId, newest first (all of them for the recommended
     * tag or none), with the seller's tags and the chosen one selected.
     */
    private Object mediaList(SellerApi.Request request) {
        Store.User user = request.user();
        String tagId = request.param("tagId") == null ? Store.MEDIA_TAG_RECOMMEND_ID : request.param("tagId");
        if (store.mediaTag(tagId) == null) {
            throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "标签不存在");
        }
        List<Store.Media> medias = new ArrayList<>();
        for (Store.Media media : store.medias) {
            if (tagId.equals(Store.MEDIA_TAG_RECOMMEND_ID) || media.tagIds.contains(tagId)) {
                medias.add(media);
            }
        }
        Collections.sort(medias, new Comparator<Store.Media>() {
            @Override
            public int compare(Store.Media a, Store.Media b) {
                return Long.compare(b.publishedAt, a.publishedAt);
            }
        });
        List<Object> rows = new ArrayList<>();
        for (Store.Media media : medias) {
            rows.add(obj("title", media.title, "desc", media.desc, "icon", media.icon,
                    "date", Instant.ofEpochMilli(media.publishedAt).atZone(ZoneId.systemDefault()).toLocalDate().toString(),
                    "link", "flylamp://mediaWeb?refer=" + FoundationApi.encode(articleUrl(media))));
        }
        List<Object> tags = new ArrayList<>();
        for (String id : user.mediaTagIds) {
            tags.add(obj("tagId", id, "name", store.mediaTag(id).name, "isSelected", id.equals(tagId)));
        }
        Map<String, Object> page = SellerApi.page(rows, request, PAGE_SIZE);
        page.put("tags", tags);
        return page;
    }

    /**
     * The categories with their tags: {"name":…,"tags":[{"tagId","name","isAdded"}]}. keyword
     * keeps only the tags whose name holds it, hot only the tags that have articles; a category
     * left without tags is left out.
     */
    private List<Object> categories(Store.User user, String keyword, boolean hot) {
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        for (Store.MediaTag tag : store.mediaTags) {
            if (tag.category == null || (keyword != null && !tag.name.contains(keyword)) || (hot && !hasMedia(tag))) {
                continue;
            }
            if (!byCategory.containsKey(tag.category)) {
                byCategory.put(tag.category, new ArrayList<>());
            }
            byCategory.get(tag.category).add(obj("tagId", tag.tagId, "name", tag.name,
                    "isAdded", user.mediaTagIds.contains(tag.tagId)));
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, List<Object>> entry : byCategory.entrySet()) {
            rows.add(obj("name", entry.getKey(), "tags", entry.getValue()));
        }
        return rows;
    }

    private boolean hasMedia(Store.MediaTag tag) {
        for (Store.Media media : store.medias) {
            if (media.tagIds.contains(tag.tagId)) {
                return true;
            }
        }
        return false;
    }

    private Store.Media media(SellerApi.Request request) {
        Store.Media media = store.media(request.require("mediaId"));
        if (media == null) {
            throw new SellerApi.Refusal(SellerApi.CODE_NOT_FOUND, "文章不存在");
        }
        return media;
    }

    /** The article's page, which carries its id as mediaId. */
    private static String articleUrl(Store.Media media) {
        return "https://media.example/article?mediaId=" + media.mediaId;
    }
}
