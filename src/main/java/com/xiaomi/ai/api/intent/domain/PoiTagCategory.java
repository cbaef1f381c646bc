/*
 * Holds up to three category strings and a code, each optional and starting empty. Setters wrap
 * their argument through Optional.ofNullable and return this so calls can be chained. Nothing ties
 * the levels together, so category2 or category3 may be set while category1 stays empty.
 */
package com.xiaomi.ai.api.intent.domain;

import com.xiaomi.ai.api.intent.DomainType;
import com.xiaomi.common.Optional;

public class PoiTagCategory implements DomainType {

    

    private Optional<String> category1;

    
    private Optional<String> category2;

    
    private Optional<String> category3;

    
    private Optional<String> code;

    /**
     * Starting every field empty lets the getters return an Optional for values that were never
     * set.
     */
    public PoiTagCategory() {
        category1 = Optional.empty();
        category2 = Optional.empty();
        category3 = Optional.empty();
        code = Optional.empty();
    }

    

    public Optional<String> getCategory1() {
        return category1;
    }

    public Optional<String> getCategory2() {
        return category2;
    }

    public Optional<String> getCategory3() {
        return category3;
    }

    public Optional<String> getCode() {
        return code;
    }

    

    public PoiTagCategory setCategory1(String category1) {
        this.category1 = Optional.ofNullable(category1);
        return this;
    }

    public PoiTagCategory setCategory2(String category2) {
        this.category2 = Optional.ofNullable(category2);
        return this;
    }

    public PoiTagCategory setCategory3(String category3) {
        this.category3 = Optional.ofNullable(category3);
        return this;
    }

    public PoiTagCategory setCode(String code) {
        this.code = Optional.ofNullable(code);
        return this;
    }

}
