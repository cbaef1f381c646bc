/*
 * Header for an instruction message, extending MessageHeader with itself as the type argument. It
 * carries a plain id plus optional dialog and transaction ids, ig_id and from_ig_id values, an
 * offline flag, and a single or multiple dependence. Most getters turn an unset (null) Optional
 * field into an empty one. setDialogId, setId, setIsOffline and setTransactionId return this for
 * chaining, while the other setters return void.
 */
package com.xiaomi.ai.api.common;

import com.xiaomi.common.Optional;

public class InstructionHeader extends MessageHeader<InstructionHeader> {
    private Optional<InstructionDependence> dependence;

    private Optional<String> dialog_id;

    private Optional<Integer> from_ig_id;

    private String id;

    private Optional<Integer> ig_id;

    private Optional<Boolean> is_offline;

    private Optional<InstructionMultiDependence> multi_dependence;

    private Optional<String> transaction_id;


    public InstructionHeader() {
        super();
    }

    public InstructionHeader(String namespace, String name) {
        super(namespace, name);
    }

    public Optional<InstructionDependence> getDependence() {
        // The null check covers headers from either constructor, since neither one sets this
        // field.
        return Optional.ofNullable(
                (this.dependence != null && this.dependence.isPresent()) ? this.dependence.get() : null
        );
    }

    public Optional<String> getDialogId() {
        return Optional.ofNullable((dialog_id != null && dialog_id.isPresent()) ? dialog_id.get() : null);
    }

    public Optional<Integer> getFromIgId() {
        return Optional.ofNullable((from_ig_id != null && from_ig_id.isPresent()) ? from_ig_id.get() : null);
    }

    public String getId() {
        return id;
    }

    public Optional<Integer> getIgId() {
        return Optional.ofNullable((ig_id != null && ig_id.isPresent()) ? ig_id.get() : null);
    }

    /**
     * Unlike the other Optional getters, this returns the field directly, so it is null until
     * setIsOffline has been called.
     */
    public Optional<Boolean> getIsOffline() {
        return is_offline;
    }

    public Optional<InstructionMultiDependence> getMultiDependence() {
        return Optional.ofNullable(
                (this.multi_dependence != null && this.multi_dependence.isPresent()) ? this.multi_dependence.get() : null
        );
    }

    public Optional<String> getTransactionId() {
        return Optional.ofNullable((transaction_id != null && transaction_id.isPresent()) ? transaction_id.get() : null);
    }

    public void setDependence(InstructionDependence dependence) {
        this.dependence = Optional.ofNullable(dependence);
    }

    public InstructionHeader setDialogId(String dialog_id) {
        this.dialog_id = Optional.ofNullable(dialog_id);
        return this;
    }

    public void setFromIgId(Integer from_ig_id) {
        this.from_ig_id = Optional.ofNullable(from_ig_id);
    }

    public InstructionHeader setId(String id) {
        this.id = id;
        return this;
    }

    public void setIgId(Integer ig_id) {
        this.ig_id = Optional.ofNullable(ig_id);
    }

    public InstructionHeader setIsOffline(Boolean offline) {
        // Uses Optional.of rather than the ofNullable used by the other setters.
        this.is_offline = Optional.of(offline);
        return this;
    }

    public void setMultiDependence(InstructionMultiDependence multi_dependence) {
        this.multi_dependence = Optional.ofNullable(multi_dependence);
    }

    public InstructionHeader setTransactionId(String transaction_id) {
        this.transaction_id = Optional.ofNullable(transaction_id);
        return this;
    }
}
