/*
 * Stores one model path per ModelType key in the private preferences file "load_path.xml". A key
 * that was never set reads as an empty string. setModelFilePath uses apply, so the write reaches
 * disk asynchronously.
 */
package com.xiaomi.ai.modelengine;

import android.content.Context;
import android.content.SharedPreferences;

public class ModelFilePathProvider {

    private static final String sFileName="load_path.xml";

    private Context mContext;

    private SharedPreferences mSp;

    public ModelFilePathProvider(Context context){

        mContext=context;
        mSp=mContext.getSharedPreferences(sFileName,Context.MODE_PRIVATE);

    }

    public synchronized String getModelFilePath(String modelType){
        return mSp.getString(modelType, "");
    }

    public synchronized void setModelFilePath(String modelType,String filePath){

        SharedPreferences.Editor spEditor=mSp.edit();
        spEditor.putString(modelType, filePath);
        spEditor.apply();

    }

}
