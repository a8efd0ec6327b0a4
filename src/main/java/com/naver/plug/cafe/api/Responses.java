/*
 * CafeRequest fills CafeResponse from the cafe endpoint, and CafeInfoRequest fills
 * CafeInfoResponse from its /info path.
 */
package com.naver.plug.cafe.api;

import com.naver.plug.core.api.Response;

import java.util.List;

/** The cafe API's responses, read from its JSON by field name. */
public class Responses {

    public static class CafeResponse extends Response {
        /**
         * Private and without a setter, so only Gson's reflection sets it; it stays false when the
         * JSON leaves it out.
         */
        private boolean countHidden;

        public boolean isCountHidden() {
            return countHidden;
        }
    }

    public static class CafeInfoResponse extends Response {
        public String iconImageUrl;
        public String topCoverImageUrl;
        public String cafeName;
        /**
         * Stays null when the JSON has no managers array.
         */
        public List<Manager> managers;
        public int memberCount;
        public int todayVisitCount;
        public int articleCount;
        public String desc;
        public String cafeUrl;
    }

    public static class Manager {
        public String nickname;
    }
}
