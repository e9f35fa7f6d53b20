package com.telvino;

import v8.a_2;
import v8.c_2;

/**
 * Holds one feature type together with the Styler values applied to it.
 */
class FeatureStyle {

    @c_2("featureType")
    @a_2
    private String featureType;
    @c_2("styler")
    @a_2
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
     * Styler is a non-static inner class, so every instance is tied to an enclosing FeatureStyle
     * instance.
     */
    class Styler {
        @c_2("color")
        @a_2
        private String color;
        @c_2("mode")
        @a_2
        private String mode;
        /**
         * The annotation value here is dotted and differs from the field name.
         */
        @c_2("outline.color")
        @a_2
        private String outlineColor;
        @c_2("outline.width")
        @a_2
        private String outlineWidth;
        @c_2("visible")
        @a_2
        private String visible;
        /**
         * Every style value, including widths and visibility, is kept as a String, not a number or
         * boolean.
         */
        @c_2("width")
        @a_2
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
