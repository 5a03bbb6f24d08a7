/*
 * Holds one follow record: integer ids, free text, a timestamp string, a category name and
 * attached pictures. Each picture carries an id and a relative file path. The picture accessor
 * substitutes a stored empty list when the JSON has no pics key, so callers can always iterate it.
 */
package com.valvivan.working.entity.follow;

import com.valvivan.working.entity.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class FollowDetailResponse extends BaseEntity {

    /**
     {"ok":1,"msg":"success","data":{"id":"50","cate_id":"9","content":null,"created_at":"2024-04-10 01:50:22"
     ,"cateName":"\u57fa\u82921","pics":[{"id":"79","path":"uploads/\/nodeImg\/\/202404\/f8d6_1-1712705075.jpg"}]}}
     */

    public FollowDetailEntity data;

    /**
     * Field names match the JSON keys exactly, including snake case, so renaming a field breaks
     * the mapping unless the parser is told otherwise.
     */
    public static class FollowDetailEntity {

        /**
         * "id":"50",
         * "cate_id":"9",
         * "content":null,
         * "created_at":"2024-04-10 01:50:22",//
         * "cateName":"\u57fa\u82921",
         * "pics":[
         * {
         * "id":"79",
         * "path":"uploads/\/ nodeImg\/\/202404\/f8d6_1-1712705075.jpg"
         * }
         */

        public int id;
        public int cate_id;
        /**
         * May be null, as the sample record shows.
         */
        public String content;
        /**
         * Kept as the server's text form of the date and time; nothing here parses it.
         */
        public String created_at;
        public String cateName;
        public List<PicsEntity> pics;

        /**
         * Assigns the empty list to the field itself, so later reads of pics see the same instance
         * that callers may have filled.
         */
        public List<PicsEntity> getPics() {
            if (pics == null) {
                pics = new ArrayList<>();
            }
            return pics;
        }

        public static class PicsEntity {

            /**
             {
             "id":"79",
             "path":"uploads/\/ nodeImg\/\/202404\/f8d6_1-1712705075.jpg"
             }
             */

            public int id;
            /**
             * Relative path as returned by the server; no base address is joined to it here.
             */
            public String path;
        }
    }
}
