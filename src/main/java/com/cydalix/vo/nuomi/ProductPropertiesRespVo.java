/*
 * Mutable bean of descriptive product attributes: brand, category, craft, degree, flavor,
 * material, net content, origin, shelf life, wort and year. Every field is a String, so even
 * values that look numeric, such as degree, netContent, shelfLife and year, are kept as text, and
 * nothing here parses them or checks their range. Each getter returns what its setter stored, or
 * null if the setter was never called.
 */
package com.cydalix.vo.nuomi;


public class ProductPropertiesRespVo {
    private String brand;
    private String category;
    private String craft;
    private String degree;
    private String flavor;
    private String material;
    private String netContent;
    private String origin;
    private String shelfLife;
    private String wort;
    /**
     * year is text and not a number, so sorting by it compares characters; for example, "12" sorts
     * before "9".
     */
    private String year;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCraft() {
        return craft;
    }

    public void setCraft(String craft) {
        this.craft = craft;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getFlavor() {
        return flavor;
    }

    public void setFlavor(String flavor) {
        this.flavor = flavor;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getNetContent() {
        return netContent;
    }

    public void setNetContent(String netContent) {
        this.netContent = netContent;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public String getWort() {
        return wort;
    }

    public void setWort(String wort) {
        this.wort = wort;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

}
