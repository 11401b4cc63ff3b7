package model;

/**
 * Sizes of a single-slope roof: the building as entered, the roof material (the spinner position)
 * and the size of one roof sheet.
 */
public class RoofModel {

    private final int materialId;
    private final double width, length, height, overhang;
    private double sheetWidth, sheetLength;

    public RoofModel(int materialId, double width, double length, double height, double overhang) {
        this.materialId = materialId;
        this.width = width;
        this.length = length;
        this.height = height;
        this.overhang = overhang;
    }

    public void setSheetWidth(double sheetWidth) {
        this.sheetWidth = sheetWidth;
    }

    public void setSheetLength(double sheetLength) {
        this.sheetLength = sheetLength;
    }
}
