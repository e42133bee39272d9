/*
 * Refers to one photo answer by local file name, remote URL or both, filled in from either a JSON
 * object or a bare JSON string.
 */
package com.taldenor.ondemand.evaluationModels;

import com.taldenor.ondemand.helpers.ObjectHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ImageDescriptor {
    public String localFile = null;
    public String url = null;

    public ImageDescriptor(JsonElement element){
        populate(element);
    }

    public ImageDescriptor(String filename, String url){
        this.localFile = filename;
        this.url = url;
    }

    /**
     * A string starting with "http" becomes the URL and anything else becomes the local file name,
     * so "img_1.jpg" sets only localFile. Arrays and JSON null leave both fields null.
     */
    private void populate(JsonElement element){
        if(element.isJsonObject()){
            populate(element.getAsJsonObject());
        }else if(element.isJsonPrimitive()){
            String val = element.getAsString();
            if(val.startsWith("http")){
                this.url = val;
                this.localFile = null;
            }else{
                this.localFile = val;
                this.url = null;
            }
        }
    }

    /**
     * A key that is absent or not a primitive leaves its field null.
     */
    private void populate(JsonObject obj){
        if(ObjectHelper.hasPrimitiveKey(obj, "local_file"))
            this.localFile = obj.get("local_file").getAsString();
        if(ObjectHelper.hasPrimitiveKey(obj, "url"))
            this.url = obj.get("url").getAsString();
    }

    public String getLocalFile() {
        return this.localFile;
    }
}
