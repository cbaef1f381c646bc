/*
 * Holds three optional boolean flags for a video domain feature, each empty until its setter runs.
 * The setters take primitive booleans, so once one is called that flag always holds true or false,
 * and each setter returns this for chaining.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainFeatureType;
import com.xiaomi.common.Optional;

/***
 * Feature
 */
public class VideoFeature implements DomainFeatureType
{
    
    /**
     * Empty means the flag was never set, which is a different state from false.
     */
    private Optional<Boolean> is_meaningful_entity = Optional.empty(); 
    /**
     * Empty until setIsBlacklistEntity is called.
     */
    private Optional<Boolean> is_blacklist_entity = Optional.empty();
    //播放
    private Optional<Boolean> is_play_action = Optional.empty();

    /**
     * Returns the Optional itself, so callers must check it before reading a value.
     */
    public Optional<Boolean> isBlacklistEntity()
    {
        return is_blacklist_entity;
    }
    public Optional<Boolean> isMeaningfulEntity()
    {
        return is_meaningful_entity;
    }
    public Optional<Boolean> isPlayAction()
    {
        return is_play_action;
    }
    /**
     * The primitive argument is boxed before ofNullable, so it is never null.
     */
    public VideoFeature setIsBlacklistEntity(boolean isBlackListEntity)
    {
        this.is_blacklist_entity = Optional.ofNullable(isBlackListEntity);
        return this;
    }
    public VideoFeature setIsMeaningfulEntity(boolean isMeaningfulEntity)
    {
        this.is_meaningful_entity = Optional.ofNullable(isMeaningfulEntity);
        return this;
    }
    public VideoFeature setIsPlayAction(boolean isPlayAction)
    {
        this.is_play_action = Optional.ofNullable(isPlayAction);
        return this;
    }
    
    
}
