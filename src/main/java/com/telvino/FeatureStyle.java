/*
 * Plain Gson model for one map style rule: a feature type plus a Styler holding its drawing
 * properties, filled from JSON and read back through getters and setters.
 */
package com.telvino;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class FeatureStyle {

    @SerializedName("featureType")
    @Expose
    private String featureType;
    @SerializedName("styler")
    @Expose
    private Styler styler;

    public String getFeatureType() {
        return featureType;
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public Styler getStyler() {
        return styler;
    }

    public void setStyler(Styler styler) {
        this.styler = styler;
    }
    /**
     * Every property is kept as a String, including width, outline width and visible, so any
     * conversion to numbers or booleans is left to the code that reads them.
     */
    class Styler {
        @SerializedName("color")
        @Expose
        private String color;
        @SerializedName("mode")
        @Expose
        private String mode;
        /**
         * The JSON key contains a dot, so "outline.color" maps as one flat key onto outlineColor;
         * Gson does not treat it as a nested object.
         */
        @SerializedName("outline.color")
        @Expose
        private String outlineColor;
        @SerializedName("outline.width")
        @Expose
        private String outlineWidth;
        @SerializedName("visible")
        @Expose
        private String visible;
        @SerializedName("width")
        @Expose
        private String width;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getOutlineColor() {
            return outlineColor;
        }

        public void setOutlineColor(String outlineColor) {
            this.outlineColor = outlineColor;
        }

        public String getOutlineWidth() {
            return outlineWidth;
        }

        public void setOutlineWidth(String outlineWidth) {
            this.outlineWidth = outlineWidth;
        }

        public String getVisible() {
            return visible;
        }

        public void setVisible(String visible) {
            this.visible = visible;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
