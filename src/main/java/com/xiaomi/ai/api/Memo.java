/*
 * Declares the payload classes of the Memo namespace, split between instruction payloads
 * (StartMultipleTurn, DeleteResponse, CreateResponse) and event payloads (MultipleTurnStarted,
 * MultipleTurnFinished, GetMore, Delete). Each class is tagged with its name and the Memo
 * namespace. Each carries a few of these values: a memo id, text content, a cursor, an optional
 * size and a result flag. Its setters return the same instance for chaining. StartMultipleTurn and
 * MultipleTurnStarted have no fields at all.
 */
package com.xiaomi.ai.api;

import com.xiaomi.ai.api.common.EventPayload;
import com.xiaomi.ai.api.common.InstructionPayload;
import com.xiaomi.ai.api.common.NamespaceName;
import com.xiaomi.ai.api.common.Required;
import com.xiaomi.common.Optional;

public class Memo {
    @NamespaceName(name = "StartMultipleTurn", namespace = "Memo")
    public static class StartMultipleTurn implements InstructionPayload {
        public StartMultipleTurn() {
        }
    }

    @NamespaceName(name = "MultipleTurnStarted", namespace = "Memo")
    public static class MultipleTurnStarted implements EventPayload {
        public MultipleTurnStarted() {

        }
    }

    @NamespaceName(name = "MultipleTurnFinished", namespace = "Memo")
    public static class MultipleTurnFinished implements EventPayload {
        @Required
        private String content;

        /**
         * Stored under a snake_case field name while its accessors are getMemoId and setMemoId;
         * the same pairing appears in DeleteResponse, Delete and CreateResponse.
         */
        @Required
        private String memo_id;

        public MultipleTurnFinished() {
        }

        /**
         * Content comes first and the memo id second; both are plain strings, so swapping them
         * compiles without any error.
         */
        public MultipleTurnFinished(String content, String memoId) {
            this.content = content;
            this.memo_id = memoId;
        }

        @Required
        public String getContent() {
            return content;
        }

        @Required
        public String getMemoId() {
            return memo_id;
        }

        @Required
        public MultipleTurnFinished setContent(String content) {
            this.content = content;
            return this;
        }

        @Required
        public MultipleTurnFinished setMemoId(String memoId) {
            this.memo_id = memoId;
            return this;
        }
    }

    @NamespaceName(name = "GetMore", namespace = "Memo")
    public static class GetMore implements EventPayload {
        /**
         * Autoboxes the int, so Optional.ofNullable here never receives null; only the Integer
         * overload below can pass null through.
         */
        @Deprecated
        public GetMore setSize(int size) {
            this.size = Optional.ofNullable(size);
            return this;
        }

        public GetMore setSize(Integer size) {
            this.size = Optional.ofNullable(size);
            return this;
        }

        public GetMore() {
        }
        public GetMore(String cursor) {
            this.cursor = cursor;
        }
        @Required
        private String cursor;

        /**
         * Starts as Optional.empty(), and this initializer runs before either constructor body, so
         * a GetMore built with only a cursor has no size until setSize is called.
         */
        private Optional<Integer> size = Optional.empty();
        @Required
        public String getCursor() {
            return cursor;
        }

        public Optional<Integer> getSize() {
            return size;
        }

        @Required
        public GetMore setCursor(String cursor) {
            this.cursor = cursor;
            return this;
        }
    }

    @NamespaceName(name = "DeleteResponse", namespace = "Memo")
    public static class DeleteResponse implements InstructionPayload {
        /**
         * A primitive boolean, so a DeleteResponse built with the no-argument constructor reports
         * false until setResult is called, while memo_id stays null.
         */
        @Required
        private boolean result;
        @Required
        private String memo_id;
        public DeleteResponse() {
        }

        public DeleteResponse(boolean result, String id) {
            this.result = result;
            this.memo_id = id;
        }

        @Required
        public String getMemoId() {
            return memo_id;
        }

        @Required
        public boolean isResult() {
            return result;
        }

        @Required
        public DeleteResponse setMemoId(String memoId) {
            this.memo_id = memoId;
            return this;
        }

        @Required
        public DeleteResponse setResult(boolean result) {
            this.result = result;
            return this;
        }
    }

    @NamespaceName(name = "Delete", namespace = "Memo")
    public static class Delete implements EventPayload {
        @Required
        private String memo_id;

        public Delete() {
        }

        /**
         * Sets the memo id from the single argument; this class has no other field to fill.
         */
        public Delete(String id) {
            this.memo_id = id;
        }

        @Required
        public String getMemoId() {
            return memo_id;
        }

        @Required
        public Delete setMemoId(String memoId) {
            this.memo_id = memoId;
            return this;
        }
    }

    @NamespaceName(name = "CreateResponse", namespace = "Memo")
    public static class CreateResponse implements InstructionPayload {
        /**
         * As in DeleteResponse, defaults to false and pairs with a memo id; the two classes have
         * identical fields and accessors but distinct payload names.
         */
        @Required
        private boolean result;
        @Required
        private String memo_id;
        public CreateResponse() {
        }

        public CreateResponse(boolean result, String id) {
            this.result = result;
            this.memo_id = id;
        }

        @Required
        public String getMemoId() {
            return memo_id;
        }

        @Required
        public boolean isResult() {
            return result;
        }

        @Required
        public CreateResponse setMemoId(String memoId) {
            this.memo_id = memoId;
            return this;
        }

        @Required
        public CreateResponse setResult(boolean result) {
            this.result = result;
            return this;
        }
    }
}
