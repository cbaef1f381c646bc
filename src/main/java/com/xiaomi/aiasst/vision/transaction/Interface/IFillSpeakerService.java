/*
 * Declares one call returning a pair of maps: records keyed by CustomKey, and sets of records
 * grouped under integer keys.
 */
package com.xiaomi.aiasst.vision.transaction.Interface;

import android.util.Pair;

import com.xiaomi.aiasst.vision.control.translation.module.AiTranslateRecord;
import com.xiaomi.aiasst.vision.control.translation.module.CustomKey;

import java.util.HashMap;
import java.util.Set;

public interface IFillSpeakerService {
    public Pair<HashMap<CustomKey, AiTranslateRecord>,HashMap<Integer, Set<AiTranslateRecord>>> fillSpeaker(); }
