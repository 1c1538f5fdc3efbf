/*
 * Maps the product master record. It holds names, links to category, brand, flavor, wine type and
 * business type, three many-to-many collections, many descriptive text fields, and Integer prices
 * and counts. The id has no generator, so whoever creates a product assigns it. Category and brand
 * are each stored twice, as an entity link and as flat code and name strings, and no method here
 * keeps the two in step. Every getter and setter reads or writes its field directly without
 * checks, so a null passes through wherever a caller leaves a field unset.
 */
package com.cydalix.common.po.product;

import com.cydalix.common.po.tag.BusinessTagPo;
import com.cydalix.common.po.tag.PriceTagPo;
import java.util.List;
import javax.persistence.*;

/**
 * 商品(主数据同步而来, 以centerId即主数据商品编码为业务键)
 */
@Entity
@Table(name = "product")
public class ProductPo {

    @Id
    private Long id;

    private String name;

    private String title;

    /**
     * A plain column with no unique constraint declared here, so a lookup by it can return more
     * than one row unless the schema prevents that.
     */
    private String centerId;

    /**
     * A separate Long kept beside id; nothing in this class relates the two values.
     */
    private Long oldId;

    /**
     * An Integer code; unboxing a null status to int throws NullPointerException.
     */
    private Integer status;

    /**
     * The five ManyToOne links are fetched eagerly by JPA default, so each product load also loads
     * its category, brand, flavor, wine type and business type.
     */
    @ManyToOne
    private CategoryPo category;

    @ManyToOne
    private BrandPo brand;

    @ManyToOne
    private FlavorPo flavor;

    @ManyToOne
    private WineTypePo wineType;

    @ManyToOne
    private ProductBusiness productBusiness;

    /**
     * ManyToMany collections are lazy by JPA default. Reading one after the Hibernate session has
     * closed raises a lazy-initialization error, and on a new instance each stays null until a
     * list is set.
     */
    @ManyToMany
    private List<SaleAreaPo> saleAreas;

    /**
     * A List with no order column is treated by Hibernate as a bag, so changing it typically
     * deletes and re-inserts every join row for the product.
     */
    @ManyToMany
    private List<BusinessTagPo> businessTags;

    @ManyToMany
    private List<PriceTagPo> priceTags;

    /**
     * categoryCode and categoryName are set apart from category, so changing the linked CategoryPo
     * leaves these strings as they were.
     */
    private String categoryCode;

    private String categoryName;

    /**
     * Like the category pair, brandCode and brandName are independent of the brand link.
     */
    private String brandCode;

    private String brandName;

    /**
     * Series, big category, small category and channel exist only as code and name strings, with
     * no entity link to check them against.
     */
    private String seriesCode;

    private String seriesName;

    private String bigCategoryCode;

    private String bigCategoryName;

    private String smallCategoryCode;

    private String smallCategoryName;

    private String channelCode;

    private String channelName;

    /**
     * The field keeps this spelling; renaming it changes the default column it maps to.
     */
    private String netVuloume;

    private String netUnit;

    private String specification;

    private String degrees;

    /**
     * logo and logo2 are separate strings, and nothing here picks one over the other.
     */
    private String logo;

    private String logo2;

    /** 图片名, 逗号分隔 */
    @Column(length = 2000)
    private String images;

    /**
     * Like images, capped at 2000 characters in the generated schema. The cap covers the whole
     * string, so a caller joining many names must check the length itself, since nothing here
     * does.
     */
    @Column(length = 2000)
    private String introImages;

    private String brief;

    /**
     * Free text, separate from the businessTags and priceTags relations; updating one does not
     * touch the others.
     */
    private String tags;

    private String standard;

    private String country;

    private String origin;

    private String craft;

    private String material;

    private String shelfLife;

    private String grapeVariety;

    private String internalProxy;

    private String taste;

    /**
     * Integer wrappers like this one stay null until set, so arithmetic on them needs a null check
     * first.
     */
    private Integer weakTime;

    /**
     * A Double holds binary floating point, so exact equality tests on computed weights may fail.
     */
    private Double weight;

    private Integer alc;

    private Integer wort;

    /**
     * The Java name year maps to the column year_: JPQL uses year, but native SQL must use year_.
     */
    @Column(name = "year_")
    private Integer year;

    private Integer netContent;

    /**
     * The four price fields are independent Integers, none computed from another here; unlike the
     * BigDecimal price in CustomerAgrement, they hold whole numbers only.
     */
    private Integer salesPrice;

    private Integer suggestedPrice;

    private Integer marketPrice;

    private Integer costPrice;

    /**
     * Only stored; no setter here rejects a quantity below it.
     */
    private Integer minQuantity;

    /**
     * realQuantity, showQuantity and virtualQuantity are stored separately, and this class never
     * derives the shown figure from the others.
     */
    private Integer realQuantity;

    private Integer showQuantity;

    private Integer virtualQuantity;

    /**
     * salesVolume and pageView have only plain setters, so a caller changes them by reading,
     * adjusting and writing back the whole value.
     */
    private Integer salesVolume;

    private Integer pageView;

    /**
     * An Integer column that nothing here sorts by; lists are ordered by it only when a query says
     * so.
     */
    private Integer priority;

    /**
     * A Boolean wrapper, so null is a third state, and using it directly in an if statement throws
     * NullPointerException when it is unset.
     */
    private Boolean sole;

    /**
     * nuomiId and nuomiImagesStatus are stored as given; no method here reads or changes them
     * together.
     */
    private Long nuomiId;

    private Integer nuomiImagesStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCenterId() {
        return centerId;
    }

    public void setCenterId(String centerId) {
        this.centerId = centerId;
    }

    public Long getOldId() {
        return oldId;
    }

    public void setOldId(Long oldId) {
        this.oldId = oldId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public CategoryPo getCategory() {
        return category;
    }

    public void setCategory(CategoryPo category) {
        this.category = category;
    }

    public BrandPo getBrand() {
        return brand;
    }

    public void setBrand(BrandPo brand) {
        this.brand = brand;
    }

    public FlavorPo getFlavor() {
        return flavor;
    }

    public void setFlavor(FlavorPo flavor) {
        this.flavor = flavor;
    }

    public WineTypePo getWineType() {
        return wineType;
    }

    public void setWineType(WineTypePo wineType) {
        this.wineType = wineType;
    }

    public ProductBusiness getProductBusiness() {
        return productBusiness;
    }

    public void setProductBusiness(ProductBusiness productBusiness) {
        this.productBusiness = productBusiness;
    }

    /**
     * Returns the list itself, so a caller's add or remove changes the mapped collection that gets
     * flushed.
     */
    public List<SaleAreaPo> getSaleAreas() {
        return saleAreas;
    }

    public void setSaleAreas(List<SaleAreaPo> saleAreas) {
        this.saleAreas = saleAreas;
    }

    public List<BusinessTagPo> getBusinessTags() {
        return businessTags;
    }

    public void setBusinessTags(List<BusinessTagPo> businessTags) {
        this.businessTags = businessTags;
    }

    public List<PriceTagPo> getPriceTags() {
        return priceTags;
    }

    public void setPriceTags(List<PriceTagPo> priceTags) {
        this.priceTags = priceTags;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesCode() {
        return seriesCode;
    }

    public void setSeriesCode(String seriesCode) {
        this.seriesCode = seriesCode;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getBigCategoryCode() {
        return bigCategoryCode;
    }

    public void setBigCategoryCode(String bigCategoryCode) {
        this.bigCategoryCode = bigCategoryCode;
    }

    public String getBigCategoryName() {
        return bigCategoryName;
    }

    public void setBigCategoryName(String bigCategoryName) {
        this.bigCategoryName = bigCategoryName;
    }

    public String getSmallCategoryCode() {
        return smallCategoryCode;
    }

    public void setSmallCategoryCode(String smallCategoryCode) {
        this.smallCategoryCode = smallCategoryCode;
    }

    public String getSmallCategoryName() {
        return smallCategoryName;
    }

    public void setSmallCategoryName(String smallCategoryName) {
        this.smallCategoryName = smallCategoryName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getNetVuloume() {
        return netVuloume;
    }

    public void setNetVuloume(String netVuloume) {
        this.netVuloume = netVuloume;
    }

    public String getNetUnit() {
        return netUnit;
    }

    public void setNetUnit(String netUnit) {
        this.netUnit = netUnit;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getDegrees() {
        return degrees;
    }

    public void setDegrees(String degrees) {
        this.degrees = degrees;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo2() {
        return logo2;
    }

    public void setLogo2(String logo2) {
        this.logo2 = logo2;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getIntroImages() {
        return introImages;
    }

    public void setIntroImages(String introImages) {
        this.introImages = introImages;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getCraft() {
        return craft;
    }

    public void setCraft(String craft) {
        this.craft = craft;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getShelfLife() {
        return shelfLife;
    }

    public void setShelfLife(String shelfLife) {
        this.shelfLife = shelfLife;
    }

    public String getGrapeVariety() {
        return grapeVariety;
    }

    public void setGrapeVariety(String grapeVariety) {
        this.grapeVariety = grapeVariety;
    }

    public String getInternalProxy() {
        return internalProxy;
    }

    public void setInternalProxy(String internalProxy) {
        this.internalProxy = internalProxy;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public Integer getWeakTime() {
        return weakTime;
    }

    public void setWeakTime(Integer weakTime) {
        this.weakTime = weakTime;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public Integer getAlc() {
        return alc;
    }

    public void setAlc(Integer alc) {
        this.alc = alc;
    }

    public Integer getWort() {
        return wort;
    }

    public void setWort(Integer wort) {
        this.wort = wort;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getNetContent() {
        return netContent;
    }

    public void setNetContent(Integer netContent) {
        this.netContent = netContent;
    }

    public Integer getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(Integer salesPrice) {
        this.salesPrice = salesPrice;
    }

    public Integer getSuggestedPrice() {
        return suggestedPrice;
    }

    public void setSuggestedPrice(Integer suggestedPrice) {
        this.suggestedPrice = suggestedPrice;
    }

    public Integer getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(Integer marketPrice) {
        this.marketPrice = marketPrice;
    }

    public Integer getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(Integer costPrice) {
        this.costPrice = costPrice;
    }

    public Integer getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    public Integer getRealQuantity() {
        return realQuantity;
    }

    public void setRealQuantity(Integer realQuantity) {
        this.realQuantity = realQuantity;
    }

    public Integer getShowQuantity() {
        return showQuantity;
    }

    public void setShowQuantity(Integer showQuantity) {
        this.showQuantity = showQuantity;
    }

    public Integer getVirtualQuantity() {
        return virtualQuantity;
    }

    public void setVirtualQuantity(Integer virtualQuantity) {
        this.virtualQuantity = virtualQuantity;
    }

    public Integer getSalesVolume() {
        return salesVolume;
    }

    public void setSalesVolume(Integer salesVolume) {
        this.salesVolume = salesVolume;
    }

    public Integer getPageView() {
        return pageView;
    }

    public void setPageView(Integer pageView) {
        this.pageView = pageView;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public Boolean getSole() {
        return sole;
    }

    public void setSole(Boolean sole) {
        this.sole = sole;
    }

    public Long getNuomiId() {
        return nuomiId;
    }

    public void setNuomiId(Long nuomiId) {
        this.nuomiId = nuomiId;
    }

    public Integer getNuomiImagesStatus() {
        return nuomiImagesStatus;
    }

    public void setNuomiImagesStatus(Integer nuomiImagesStatus) {
        this.nuomiImagesStatus = nuomiImagesStatus;
    }
}
