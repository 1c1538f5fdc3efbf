/*
 * Stores themes with their goods entries and renders two static HTML pages for each theme, one for
 * the app and one for mobile browsers. add saves the theme without its goods and then saves each
 * goods entry. It reattaches the saved entries and calls buildThemeHtml once per client type, then
 * saves the theme again with both pages on it. buildThemeHtml splits the goods by type, and
 * buildGoodsHtml renders the list items, taking each link from findHref. findThemes pages over the
 * stored themes and does not touch the HTML.
 */
package com.cydalix.service.theme;

import com.cydalix.bean.PageControl;
import com.cydalix.common.model.CoverClientType;
import com.cydalix.common.po.theme.ThemeGoodsInfo;
import com.cydalix.common.po.theme.ThemePO;
import com.cydalix.dao.mysql.theme.ThemeGoodsRepository;
import com.cydalix.dao.mysql.theme.ThemeRepository;
import com.cydalix.service.CommonService;
import com.google.common.html.HtmlEscapers;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ThemeService extends CommonService{

	private static final Logger logger=   LoggerFactory.getLogger(ThemeService.class);
	
    @Autowired
    private ThemeRepository themeRepository;
     
    @Autowired
    private ThemeGoodsRepository themeGoodsRepository;

    // 静态资源服务地址及端口
    @Value("${theme.static.host:127.0.0.1:8081}")
    private String staticHost;
    
    
    public ThemePO findOne(Long id) {
    	ThemePO findOne = this.themeRepository.findOne(id);
        return findOne;
    }
    
    public ThemePO add(ThemePO themePO) {
 
    	List<ThemeGoodsInfo> goodsInfos = themePO.getGoodsInfos();
    	
    	//type = 1 为主题图片；其它为列表中的商品
    	
    	themePO.setGoodsInfos(null);
   	 	// The goods list is read before being cleared so the theme row is stored first and the
   	 	// entries are saved one by one afterwards; an empty list saves nothing and gives pages
   	 	// with no list items, while a null list throws NullPointerException in the loop.
   	 	themeRepository.save(themePO);
        List<ThemeGoodsInfo> list = new  ArrayList<ThemeGoodsInfo>();
    	for(ThemeGoodsInfo themeGoodsInfo : goodsInfos) {
    		ThemeGoodsInfo goodsInfo = themeGoodsRepository.save(themeGoodsInfo);
    		list.add(goodsInfo);
    	}
    	// Reattaching the repository's returned entries means the HTML is built from the saved
    	// instances, not from the caller's objects.
    	themePO.setGoodsInfos(list);
    	
    	String ipAndPort = staticHost;
    	
    	//生成html应用于APP
        String appHtml = buildThemeHtml(themePO,CoverClientType.APP,ipAndPort);
        
        //生成html应用于mobile browser
        String browHtml = buildThemeHtml(themePO,CoverClientType.MOBILE_BROWSER,ipAndPort);
        
        // Both pages live on the entity only until the second save below writes them; the returned
        // object is that second save's result.
        themePO.setAppHtmlContent(appHtml);
        themePO.setBrowserHtmlContent(browHtml);
        
        ThemePO po = null;
        po = themeRepository.save(themePO);
        
        return po;
    }

    public PageControl findThemes(int page,int size) {
    	// Callers pass a 1-based page but PageRequest is 0-based, so page 3 with size 10 asks for
    	// rows 20 to 29, while PageControl keeps the original 3.
    	Pageable pa = new PageRequest(page - 1,size);
    	Page<ThemePO> themeAll = themeRepository.findAll(pa);
    	PageControl pc = new PageControl(size,page);
    	// The total is narrowed to int, so counts above Integer.MAX_VALUE would not fit.
    	pc.setCount((int) themeAll.getTotalElements());
    	pc.setList(themeAll.getContent());
    	return pc;
    }
 
    
    /**
     * 根据数据库中的数据，生成静态页内容。
     * @param themePO
     * @param clientType  ：CoverClientType ：APP or MOBILE_BROWSER
     * @param ipAndPort 静态资源地址端口
     * @return
     */
    public String buildThemeHtml(ThemePO themePO,CoverClientType clientType,String ipAndPort) {
    	if(themePO == null) {
    		throw new RuntimeException("themePO data is null");
    	}
    	List<ThemeGoodsInfo> goodsInfos = themePO.getGoodsInfos();
    	List<ThemeGoodsInfo> main = null;
    	List<ThemeGoodsInfo> other = new ArrayList<ThemeGoodsInfo>();
		// Type 1 marks a banner entry and everything else is a listed product; for types [1, 2, 1,
		// 3] the first and third go to main, the second and fourth to other, and only the first of
		// main is ever shown.
		for (ThemeGoodsInfo g : goodsInfos) {
			if (g.getType() == 1) {
				if (main == null) {
					main = new ArrayList<ThemeGoodsInfo>();
				}
				main.add(g);
			} else {
				other.add(g);
			}
		}
		
		// With no type-1 entry the banner src is an empty string.
		String themeImg = main != null && main.size() > 0? main.get(0).getImageUrl():"";
    	String str = 
    	"\n"+
		"<!doctype html>"+"\n"+
		"<html>"+"\n"+
		"	<head>"+"\n"+
		"		<head>"+"\n"+
		"		<meta charset=\"UTF-8\">"+"\n"+
		"		<title>"+escapeHtml(themePO.getName())+"</title>"+"\n"+
		"		<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"+"\n"+
		"\t "+"\n"+
		"	    <link href=\"http://"+ipAndPort+"/20170614/saleGift/css/mui.min.css\" rel=\"stylesheet\"/>"+"\n"+
		"	    <link href=\"http://"+ipAndPort+"/20170614/saleGift/css/common.css\" rel=\"stylesheet\"/>"+"\n"+
		"  		<style>"+"\n"+
		"			/*买赠满减页*/"+"\n"+
		"			body{background: #fafafa;}"+"\n"+
		"			.b-sales-page .mui-title{color: #4A4A4A;    font-size: 16px;}"+"\n"+
		"			 "+"\n"+
		"			.b-sale-title img {vertical-align: -3px; margin-right: 10px;}"+"\n"+
		"			.b-sales-content .mui-table-view-cell:after{left: 0px;}"+"\n"+
		"			.product-list{ width: 100%;   overflow: hidden;}"+"\n"+
		"			.product-list li .product-list-item{background: #fff; padding: 10px 10px 5px;}"+"\n"+
		"			.product-list li:nth-child(even){    margin-left:2%;}"+"\n"+
		"			.product-list li{width:49%;float:left;  margin-bottom: 5px}"+"\n"+
		"			"+"\n"+
		"		</style>"+"\n"+
		"		</head>"+"\n"+
		"	</head>"+"\n"+
		""+"\n"+
		"	<body>"+"\n"+
		"		 "+"\n"+
		"		<div class=\"mui-content b-sales-content\">"+"\n"+
		"			<div class=\"\"><img src=\""+escapeHtml(themeImg)+"\" width=\"100%\" height=\"200px\"/></div>"+"\n"+
		"			 "+"\n"+
		"		      <ul class=\"product-list \">"+"\n"+
		buildGoodsHtml(other,clientType)+
		"				</ul>"+"\n"+
		"		</div>"+"\n"+
		"		"+"\n"+
		"		"+"\n"+
		"		<script src=\"http://"+ipAndPort+"/20170614/saleGift/js/mui.min.js\"></script>"+"\n"+
		"		<script type=\"text/javascript\">"+"\n"+
		"			mui.init()"+"\n"+
		"		</script>"+"\n"+
		"	</body>"+"\n"+
		""+"\n"+
		"</html>";
    	
		return str;
    }
    
    /**
     * 生成商品列表的 html
     * @param list
     * @param clientType  : APP or MOBILE_BROWSER
     * @return
     */
    public String buildGoodsHtml(List<ThemeGoodsInfo> list,CoverClientType clientType){
    	StringBuilder builder = new StringBuilder();
    	// Each entry yields one li block in list order; an empty list returns an empty string.
    	for(ThemeGoodsInfo goods:list) {
    		// The href is wrapped in single quotes, which stays intact because Guava's HTML
    		// escaper also turns ' into an entity.
    		String html = 
    		"				<li>"+"\n"+
    		"					<div class=\"product-list-item \">"+"\n"+
    		"						<a  href='"+escapeHtml(findHref(goods,clientType))+"'>"+"\n"+
    		"							<div class=\"img-box \">"+"\n"+
    		"								<img src=\""+escapeHtml(goods.getImageUrl())+"\">"+"\n"+
    		"							</div>"+"\n"+
    		"							<div class=\"name \">"+escapeHtml(goods.getTitle())+"</div>"+"\n"+
    		"							<div class=\"type \">"+escapeHtml(goods.getViceTitle())+"</div>"+"\n"+
    		"							 "+"\n"+
    		"						</a>"+"\n"+
    		"					</div>			"+"\n"+
    		"				</li>"+"\n"+
    		"";
    		builder.append(html);
    	}
	    return	builder.toString();
    }
    
    private static String escapeHtml(Object value) {
    	// String.valueOf turns null into the text "null", so a missing title or URL is printed as
    	// that word instead of throwing.
    	return HtmlEscapers.htmlEscaper().escape(String.valueOf(value));
    }
    
    public String findHref(ThemeGoodsInfo goodsInfo,CoverClientType clientType) {
    	String href = "";
    	// Only APP takes the app URL; MOBILE_BROWSER, any other type and null all fall through to
    	// the browser URL.
    	if (CoverClientType.APP ==clientType) {
    		href = goodsInfo.getAppUrl();
    	} else {
    		href = goodsInfo.getBrowserUrl();
    	}
    	return href;
    }
}
