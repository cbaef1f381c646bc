package com.xiaomi.ai.capability.request.fds.api;

import ac.t_2;

import ec.Body;
import ec.Header;
import ec.Url;
import ec.p_2;

import kb.RequestBody;
import kb.ResponseBody;

import org.jetbrains.annotations.NotNull;

import z6.g_2;

/**
 * Retrofit-style interface; callRaw sends a body to an absolute URL with content type,
 * Authorization signature and Date headers supplied by the caller.
 */
public interface FDSApi {
    @p_2
    @NotNull
    g_2<t_2<ResponseBody>> callRaw(
            @Url @NotNull String url,
            @Header("Content-Type") @NotNull String contentType,
            @Header("Authorization") @NotNull String signature,
            @Header("Date") @NotNull String date,
            @Body @NotNull RequestBody body
    );
}
