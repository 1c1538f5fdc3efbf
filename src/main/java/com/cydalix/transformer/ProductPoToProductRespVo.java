/*
 * Builds a NuomiProductReqVo request from a product and one of its depot products. It copies
 * identity, category, titles, prices, stock, status, sale areas and a properties block. Images are
 * attached, only while the product's image status is UNPUSH, as MIME Base64 text downloaded from
 * storage buckets. apply drives the flow: resolveProductImageString splits and limits the image
 * names, getImageBase64String finds the bucket and downloads each image, and parsePrice floors the
 * prices.
 */
package com.cydalix.transformer;

import com.cydalix.common.ImageType;
import com.cydalix.common.QiniuBucket;
import com.cydalix.common.nuomi.Configure;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.product.SaleAreaPo;
import com.cydalix.common.product.NuomiImagesStatus;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.util.CydalixQiNiuUtils;
import com.cydalix.util.QiniuUtil;
import com.cydalix.vo.config.QiniuBucketVo;
import com.cydalix.vo.nuomi.NuomiProductReqVo;
import com.cydalix.vo.nuomi.ProductPropertiesRespVo;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Base64;

/**
 * ProductPo对象转换器 
 */
public class ProductPoToProductRespVo implements Function<ProductPo, NuomiProductReqVo> {

    private static final Logger logger = LoggerFactory.getLogger(ProductPoToProductRespVo.class);
    /**
     * Caps how many intro images are encoded. Images that fail to download do not count toward the
     * cap.
     */
    private final int maxIntroImageCount = 15;
    /**
     * The list is static and shared by every instance. Each constructor call replaces it, and
     * getImageBase64String reads it.
     */
    private static List<QiniuBucketVo> buckets = Lists.newArrayList();
    private String sign;
    private String appid;
    private long timestamp;
    private DepotProductPo depotProductPo;


    public ProductPoToProductRespVo(String sign, String appid, long timestamp, DepotProductPo depotProductPo) {
        buckets = CydalixQiNiuUtils.getBuckets();
        this.sign = sign;
        this.appid = appid;
        this.timestamp = timestamp;
        this.depotProductPo = depotProductPo;
    }


    @Override
    public NuomiProductReqVo apply(final ProductPo productPo) {

        // sign, appid and timestamp come from the constructor unchanged, so one instance stamps
        // every request it builds with the same values.
        final NuomiProductReqVo nuomiProductReqVo = new NuomiProductReqVo(sign, appid, timestamp);

        if (productPo.getNuomiId() != null) {
            nuomiProductReqVo.setId(productPo.getNuomiId());
        }
        nuomiProductReqVo.setThirdDealId(productPo.getId());

        if (productPo.getCategory() != null) {
            nuomiProductReqVo.setThirdCategoryId((long) productPo.getCategory().getId());
            nuomiProductReqVo.setThirdCategoryName(productPo.getCategory().getName());
        }

        nuomiProductReqVo.setMinTitle(productPo.getName());
        nuomiProductReqVo.setTitle(productPo.getBrief());

        // When the global flag equals 1, the minimum quantity is forced to 1 and the product's own
        // value is ignored.
        if (Configure.minQuantityStatus == 1)
            nuomiProductReqVo.setMinQuantity(1);
        else
            nuomiProductReqVo.setMinQuantity(productPo.getMinQuantity());

        // For any other image status, image, tinyImage and introImages are left unset. The main
        // image is taken from the SOURCE bucket, while the logo and intro images come from the
        // PRODUCT bucket.
        if (Objects.equals(productPo.getNuomiImagesStatus(), NuomiImagesStatus.UNPUSH.getValue())) {

            logger.debug("Begin to set image. images: {}", productPo.getImages());
            nuomiProductReqVo.setImage(resolveProductImageString(productPo.getImages(), ImageType.PRODUCT_IMAGE.getImageType(), QiniuBucket.SOURCE));
            logger.debug("Finished set image. Is empty: {}", StringUtils.isEmpty(nuomiProductReqVo.getImage()));
            logger.debug("Begin to set tinyimage. images: {}", productPo.getLogo2());
            nuomiProductReqVo.setTinyImage(resolveProductImageString(productPo.getLogo2(), ImageType.PRODUCT_LOGO.getImageType(), QiniuBucket.PRODUCT));
            logger.debug("Finished set tinyimage. Is empty: {}", StringUtils.isEmpty(nuomiProductReqVo.getTinyImage()));
            logger.debug("Begin to set introimages. images: {}", productPo.getIntroImages());
            nuomiProductReqVo.setIntroImages(resolveProductImageString(productPo.getIntroImages(), ImageType.PRODUCT_INTRO_IMAGE.getImageType(), QiniuBucket.PRODUCT));
            logger.debug("Finished set introimages.Is empty: {}", StringUtils.isEmpty(nuomiProductReqVo.getIntroImages()));
        }
        // Market and current prices are floored to a multiple of 100. The settle price below is
        // the depot sale price, passed on unrounded.
        nuomiProductReqVo.setMarketPrice(parsePrice(productPo.getMarketPrice()));

        nuomiProductReqVo.setInventory(productPo.getShowQuantity());

        nuomiProductReqVo.setCurrentPrice(parsePrice(productPo.getSuggestedPrice()));
        nuomiProductReqVo.setSettlePrice(depotProductPo.getSalePrice());

        // The status is 1 only when both the depot product and the product are ON_SALE. Any other
        // pairing gives 0.
        if (Objects.equals(depotProductPo.getStatus(), ProductStatus.ON_SALE.getValue()) &&
                Objects.equals(productPo.getStatus(), ProductStatus.ON_SALE.getValue())) {
            nuomiProductReqVo.setStatus(1);
        } else {
            nuomiProductReqVo.setStatus(0);
        }

        // A null sole flag is sent as false.
        nuomiProductReqVo.setSole(productPo.getSole() == null ? false : productPo.getSole().booleanValue());


        List<String> saleAreaNames = Lists.newArrayList();
        for (SaleAreaPo saleAreaPo : productPo.getSaleAreas()) {
            saleAreaNames.add(saleAreaPo.getName());
        }
        // Sale area names are joined by commas, for example "A,B". With no areas the result is
        // empty.
        nuomiProductReqVo.setArea(StringUtils.join(saleAreaNames, ','));

        nuomiProductReqVo.setPriority(productPo.getPriority());

        ProductPropertiesRespVo propertiesRespVo = new ProductPropertiesRespVo();

        if (productPo.getMaterial() != null && !productPo.getMaterial().equals("")) {
            propertiesRespVo.setMaterial(productPo.getMaterial());
        }
        if (productPo.getBrand() != null) {
            propertiesRespVo.setBrand(productPo.getBrand().getName());
        }
        if (productPo.getCountry() != null && !productPo.getCountry().equals("")) {
            // The country is stored in the category property. If the product has a category, its
            // name replaces this value further down.
            propertiesRespVo.setCategory(productPo.getCountry());
        }
        if (productPo.getYear() != null) {
            propertiesRespVo.setYear(String.valueOf(productPo.getYear()));
        }
        if (productPo.getFlavor() != null) {
            propertiesRespVo.setFlavor(productPo.getFlavor().getName());
        }
        if (productPo.getAlc() != null) {
            // The alcohol value is stored in tenths, so 125 becomes "12.5度".
            propertiesRespVo.setDegree(String.format("%.1f度", productPo.getAlc() / 10.0));
        }
        if (productPo.getOrigin() != null && !productPo.getOrigin().equals("")) {
            propertiesRespVo.setOrigin(productPo.getOrigin());
        }
        if (productPo.getNetContent() != null) {
            // The net content is rendered in millilitres, for example 750 gives "750ml".
            propertiesRespVo.setNetContent(String.format("%dml", productPo.getNetContent()));
        }
        if (productPo.getCraft() != null && !productPo.getCraft().equals("")) {
            propertiesRespVo.setCraft(productPo.getCraft());
        }
        if (productPo.getShelfLife() != null && !productPo.getShelfLife().equals("")) {
            propertiesRespVo.setShelfLife(productPo.getShelfLife());
        }
        if (productPo.getWort() != null) {
            // The wort value is also in tenths, so 120 becomes "12.0°P".
            propertiesRespVo.setWort(String.format("%.1f°P", productPo.getWort() / 10.0));
        }

        if (productPo.getCategory() != null){
            propertiesRespVo.setCategory(productPo.getCategory().getName());
        }

        nuomiProductReqVo.setProperties(propertiesRespVo);

        return nuomiProductReqVo;
    }

    /**
     * Returns the Base64 text for the image names in a comma-separated string. A null input gives
     * "".
     */
    private String resolveProductImageString(final String images, int imageType, QiniuBucket qiniuBucket) {
        if (images == null) {
            return "";
        }
        // commons-lang3 split merges adjacent separators and drops empty tokens. Only tokens made
        // of whitespace can still be blank.
        final String[] imageArr = StringUtils.split(images, ',');

        // 主图和Logo只取第一张
        if ((ImageType.PRODUCT_IMAGE.getImageType() == imageType) || (ImageType.PRODUCT_LOGO.getImageType() == imageType)) {
            // Only the first name is used, so for "a.jpg,b.jpg" only a.jpg is downloaded. If the
            // first token is empty, the result is "".
            if (imageArr.length > 0 && StringUtils.isNotEmpty(imageArr[0])) {
                return getImageBase64String(StringUtils.trim(imageArr[0]), qiniuBucket);
            } else {
                return "";
            }
        }

        /**
         * 商品介绍图片数量有上限
         */
        int index = 0;
        List<String> imageCodes = Lists.newArrayList();
        for (String image : imageArr) {
            if (StringUtils.trim(image).equals("")) {
                continue;
            }
            //图片超过最大数之后就不再处理
            if (index >= maxIntroImageCount) {
                break;
            }
            String imageBase64String = getImageBase64String(StringUtils.trim(image), qiniuBucket);
            // A blank result means the download failed. It is skipped, and index counts only
            // successful encodings. With 20 names of which 2 fail early, up to 15 images are still
            // collected.
            if (!StringUtils.isBlank(imageBase64String)) {
                imageCodes.add(imageBase64String);
                index++;
            }
        }
        return StringUtils.join(imageCodes, ',');
    }


    /**
     * Downloads an image from the bucket whose type matches and encodes it. Every failure path
     * returns "", which the callers treat as a missing image.
     */
    private String getImageBase64String(final String imageName, QiniuBucket qiniuBucket) {
        QiniuBucketVo bucketVo = null;
        // If several buckets share the type, the last one in the list is used.
        for (QiniuBucketVo qiniuBucketVo : buckets) {
            if (Objects.equals(qiniuBucket.getType(), qiniuBucketVo.type)) {
                bucketVo = qiniuBucketVo;
            }
        }
        if (bucketVo != null) {
            final String imageUrl = QiniuUtil.getDownloadUrl(bucketVo.domain, imageName);
            if (imageUrl != null) {
                try {
                    byte[] bytes = IOUtils.getBytesFromNetwork(imageUrl);
                    // The MIME encoder wraps its output at 76 characters with CRLF line breaks.
                    String encodeImage = Base64.getMimeEncoder().encodeToString(bytes);
                    logger.debug("Download {} success!", imageName);
                    return encodeImage;
                }
                //只记录不抛出
                catch (IOException e) {
                    // The error is logged and not thrown, so one bad image does not abort building
                    // the request.
                    logger.error("获取图片[{}]输入流出错", imageName, e);
                    e.printStackTrace();
                    return "";
                }
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 价格向下取整到100的倍数, 如1358则为1300
     *
     * @param price 价格
     * @return 页面价格
     */
    Integer parsePrice(final Integer price) {
        // Null passes through unchanged. Integer division truncates toward zero, so -1358 gives
        // -1300.
        return price == null ? null : (price / 100 * 100);
    }

}
