/*
 * Declares the text-input check call and picks its base URL. checkTextInput POSTs a
 * CheckTextInputRequest to a fixed path, sends the token in the Authorization header and emits the
 * CheckTextInputResponse as an Observable. Url.getBaseUrl picks one of three stored encoded
 * addresses by an int type and decrypts it.
 */
package com.xiaomi.ai.capability.request.api;

import com.xiaomi.ai.capability.request.model.CheckTextInputRequest;
import com.xiaomi.ai.capability.request.model.CheckTextInputResponse;
import com.xiaomi.ai.capability.utils.DomainCrypto;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;

public interface CheckTextInputApi {

    @POST(Url.API_CHECK_TEXT_INPUT)
    @NotNull
    Observable<CheckTextInputResponse> checkTextInput(
            @Header("Authorization") @NotNull String token,
            @Body @NotNull CheckTextInputRequest payload
    );

    final class Url {

        @NotNull
        public static final String API_CHECK_TEXT_INPUT = "/api/access/antitrash/checkTextInput";

        @NotNull private static final String alternateBaseUrl = "MB0VHz5TcG4gcjMTFRcLDBtdABwsRh5KXTkGDAY1AD4uKDZtAh8M";
        @NotNull private static final String PREV = "MB0VHz5TcG4gcjMTFRcLDBtHDBA+XV1bTDEIDg4kRzwuJA==";
        @NotNull private static final String PROD = "MB0VHz5TcG4gcTsIEQ4PABQAFRY+Wx5RWzU=";

        @NotNull public static final Url INSTANCE = new Url();

        private Url() {}

        /**
         * Type 1 gives PREV, 3 gives alternateBaseUrl, and every other code, 0 included, gives
         * PROD; for example, 2 falls through to PROD. The chosen string is decrypted on every call
         * and never cached.
         */
        @NotNull
        public final String getBaseUrl(int type) {
            String base = PROD;

            if (type != 0) {
                if (type != 1) {
                    if (type == 3) {
                        base = alternateBaseUrl;
                    }
                } else {
                    base = PREV;
                }
            }

            return DomainCrypto.INSTANCE.decrypt(base);
        }
    }
}
