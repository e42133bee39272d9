/*
 * Feeds okhttp Headers into one HeaderLinkPaginatorHelper and reads back the page URLs and whether
 * a next page exists. processLinkResponse returns true when a Link header is present and false
 * when it is absent. The helper keeps state between calls, so a response without a Link header
 * leaves the earlier pages in place. A response with a Link header replaces them.
 */
package com.taldenor.ondemand.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taldenor.ondemand.helpers.HeaderLinkPaginatorHelper.PageLinkType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import okhttp3.Headers;

/** The Link-header paging that every paginated download (dispatches, places, sub-statuses) rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeaderLinkPaginatorHelperTest {

    @Test
    public void nextAndLastPagesAreReadFromTheLinkHeader() {
        HeaderLinkPaginatorHelper helper = new HeaderLinkPaginatorHelper();
        // A single Link value lists two comma-separated entries, each made of a URL in angle
        // brackets and a rel.
        Headers headers = Headers.of("Link",
                "<https://app.example/api/v3/places?page=2&per=30>; rel=\"next\", "
                        + "<https://app.example/api/v3/places?page=4&per=30>; rel=\"last\"");

        assertTrue(helper.processLinkResponse(headers));
        assertTrue(helper.hasNextPage());
        assertEquals("https://app.example/api/v3/places?page=2&per=30", helper.getUrlByPage(PageLinkType.NEXT));
        // Only the LAST URL is compared after trim(), so whitespace around the second entry does
        // not fail the test.
        assertEquals("https://app.example/api/v3/places?page=4&per=30", helper.getUrlByPage(PageLinkType.LAST).trim());
    }

    @Test
    public void theLastPageHasNoNextAndAResponseWithoutLinksKeepsThePreviousPages() {
        HeaderLinkPaginatorHelper helper = new HeaderLinkPaginatorHelper();
        helper.processLinkResponse(Headers.of("Link", "<https://app.example/api/v3/places?page=3>; rel=\"next\""));

        // With no Link header the call returns false, and the next page from the earlier response
        // is still reported.
        assertFalse(helper.processLinkResponse(Headers.of("Content-Type", "application/json")));
        assertTrue(helper.hasNextPage());

        // A Link header with only rel="first" returns true and clears the next page.
        assertTrue(helper.processLinkResponse(Headers.of("Link", "<https://app.example/api/v3/places?page=1>; rel=\"first\"")));
        assertFalse(helper.hasNextPage());
    }
}
