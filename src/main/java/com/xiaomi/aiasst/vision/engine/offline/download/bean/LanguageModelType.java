/*
 * Lists the two supported translation directions, English to Chinese and Chinese to English. Each
 * one has directory names for its speech recognition, translation and punctuation resources, the
 * previous set of each, menu file names, a numeric model type and a private storage directory.
 * Enum constants are single shared objects, so the setters change state that every user of a
 * constant sees. matchingLanguageModelType links the numeric type back to a constant.
 */
package com.xiaomi.aiasst.vision.engine.offline.download.bean;

import android.content.Context;

import com.xiaomi.ai.minmt.common.Language;

import java.io.File;

import app.view.styleable.AppContextHolder;

/**
 * @describe： 语言类型 和 模型文件夹名称
 */
public enum LanguageModelType {
    /** 英文到中文 */
    MODEL_EN("en_asr_dir", "en_translate_dir",  "en_punc_dir",
            "last_en_asr_dir", "last_en_translate_dir",  "last_en_punc_dir",
            "xiaoai_translate_en_menu", "new_xiaoai_translate_en_menu",
            8, "en_resource_updated", Language.EN, Language.ZH),

    /** 中文到英文 */
    MODEL_CN("cn_asr_dir", "cn_translate_Dir", "cn_punc_dir",
            "last_cn_asr_dir", "last_cn_translate_Dir",  "last_cn_punc_dir",
            "xiaoai_translate_cn_menu", "new_xiaoai_translate_cn_menu",
            9, "cn_resource_updated", Language.ZH, Language.EN);


    /** 每种语言所需语音识别文件夹名称 */
    private String asrDir;
    private String lastAsrDir;

    /** 每种语言所需翻译文件夹名称 */
    private String translateDir;
    private String lastTranslateDir;

    /** 每种语言所需标点文件夹名称 */
    private String puncDir;
    private String lastPuncDir;

    /** 每种模型对应的 文件路径 */
    private File file;

    /** 每种语言所需菜单 文件名称 */
    private String menuFileName;
    private String newMenuFileName;

    /** 每种模型对应的 模型类型 */
    private int modelType;

    /** 每种模型 源语言 */
    private Language source;
    /** 每种模型的 目标语言 */
    private Language target;


    /**
     * Runs once for each constant when the enum is first loaded. The fileName argument is used
     * only to create the storage directory through setFile, so an app context must already be
     * available from AppContextHolder at that moment.
     */
    LanguageModelType(String asrDir, String translateDir, String puncDir,
                      String lastAsrDir, String lastTranslateDir, String lastPuncDir,
                      String menuFileName, String newMenuFileName,
                      int modelType, String fileName,
                      Language source, Language target){
        this.modelType = modelType;
        this.asrDir = asrDir;
        this.translateDir = translateDir;
        this.puncDir = puncDir;
        this.lastAsrDir = lastAsrDir;
        this.lastTranslateDir = lastTranslateDir;
        this.lastPuncDir = lastPuncDir;
        this.menuFileName = menuFileName;
        this.newMenuFileName = newMenuFileName;
        this.source = source;
        this.target = target;

        // Called last, after all names are set; for MODEL_EN the directory is created under the
        // name en_resource_updated.
        setFile(fileName);
    }


    public String getAsrDir() {
        return asrDir;
    }

    public File getFile() {
        return file;
    }

    public String getLastAsrDir() {
        return lastAsrDir;
    }

    public String getLastPuncDir() {
        return lastPuncDir;
    }

    public String getLastTranslateDir() {
        return lastTranslateDir;
    }

    public String getMenuFileName() {
        return menuFileName;
    }

    public int getModelType() {
        return modelType;
    }

    public String getNewMenuFileName() {
        return newMenuFileName;
    }

    public String getPuncDir() {
        return puncDir;
    }

    public Language getSource() {
        return source;
    }

    public Language getTarget() {
        return target;
    }

    public String getTranslateDir() {
        return translateDir;
    }

    public void setAsrDir(String asrDir) {
        this.asrDir = asrDir;
    }


    public void setFile(String fileName) {
        // getDir returns a private app directory for the given name; it is kept in file, replacing
        // any earlier one.
        file = AppContextHolder.getContext().getDir(fileName, Context.MODE_PRIVATE);
        // Creates the directory, with any missing parents, if it is not yet on disk.
        if (!file.exists()){
            file.mkdirs();
        }
    }

    public void setMenuFileName(String menuFileName) {
        this.menuFileName = menuFileName;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setPuncDir(String puncDir) {
        this.puncDir = puncDir;
    }

    public void setSource(Language source) {
        this.source = source;
    }

    public void setTarget(Language target) {
        this.target = target;
    }

    public void setTranslateDir(String translateDir) {
        this.translateDir = translateDir;
    }

    /**
     * 由 模型类型创建 枚举对象
     * @param type 模型类型
     * @return 结果，未知类型返回 null
     */
    public static LanguageModelType matchingLanguageModelType(int type) {
        // Matches the literal values 8 and 9 rather than each constant's current modelType, so
        // setModelType does not change this lookup. 8 gives MODEL_EN, 9 gives MODEL_CN, and any
        // other value, such as 7, gives null, which callers must handle.
        switch (type) {
            case 8:
                return MODEL_EN;
            case 9:
                return MODEL_CN;
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        // Prints only the ASR and translate directories, the menu file name, the model type and
        // the storage path.
        return "LanguageModelType{" +
                "asrDir='" + asrDir + '\'' +
                ", translateDir='" + translateDir + '\'' +
                ", menuFileName='" + menuFileName + '\'' +
                ", modelType=" + modelType +
                ", pathName='" + file + '\'' +
                '}';
    }

}
