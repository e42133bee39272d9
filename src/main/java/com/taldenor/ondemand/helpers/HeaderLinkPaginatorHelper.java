/*
 * Parses an HTTP Link header into a map from rel name to URL and answers lookups for prev, next,
 * first and last pages. processLinkResponse has to run on a response before getUrlByPage or
 * hasNextPage, and the map keeps the result of the last successful parse.
 */
package com.taldenor.ondemand.helpers;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

public class HeaderLinkPaginatorHelper {
    private HashMap<String, String> pagesAndUrls = new HashMap<>();

    public boolean processLinkResponse(Headers headers) {

        List<String> linkHeaders = headers.values("link");

        if (linkHeaders == null || linkHeaders.isEmpty())
            return false;

        // Only the first link header value is used. Angle brackets are stripped and entries are
        // split on commas, so <u1>; rel="next", <u2>; rel="last" gives u1; rel="next" and u2;
        // rel="last" (the second with a leading space).
        String[] strLinks = linkHeaders.get(0).replace("<", "").replace(">", "").split(",");

        if (strLinks.length == 0)
            return false;

        // Cleared only after a header is found, so a response without links keeps the previous
        // pages.
        pagesAndUrls.clear();
        List<String> linksList = new ArrayList<>(Arrays.asList(strLinks));
        for (String link : linksList) {
            String[] parameters = link.split(";");

            // The URL keeps any surrounding whitespace. The text between the first pair of quotes
            // becomes the key, or the whole parameter if it has no quotes.
            String url = parameters[0];
            String page = parameters[1];

            Pattern PATTERN = Pattern.compile("\"(.*?)\"");
            Matcher m = PATTERN.matcher(page);
            if (m.find()) {
                page = m.group(1);
            }
            pagesAndUrls.put(page, url);
        }
        return true;
    }

    public String getUrlByPage(PageLinkType pageLinkType) {
        return pagesAndUrls.get(pageLinkType.getPageKey());
    }

    public boolean hasNextPage() {
        // True only when a next entry exists and is non-empty.
        return !TextUtils.isEmpty(pagesAndUrls.get(PageLinkType.NEXT.getPageKey()));
    }

    public enum PageLinkType {
        PREVIOUS("prev"), LAST("last"), NEXT("next"), FIRST("first");

        private String pageKey;

        PageLinkType(String type) {
            this.pageKey = type;
        }

        public String getPageKey() {
            return pageKey;
        }
    }

}
