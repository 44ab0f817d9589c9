/*
 * Reads product definitions from an XML asset into a map from productId to DOM element, and builds
 * ProductData from an element's attributes on request. init must run first. Until it does, or if
 * the asset cannot be opened, the map stays empty and lookups return null. Calling init again adds
 * to the same map, and a repeated productId replaces the earlier element.
 */
package com.drateno.android.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.sdk.kit.YLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds product elements read from the drateno_payinfo.xml asset. Elements are keyed by their
 * productId attribute.
 */
public class Yodo1ProductFactory {

    /**
     * Opened from the app's assets folder, not from the file system.
     */
    public static final String FILE_NAME = "drateno_payinfo.xml";

    public static final String ELEMENT_ROOT_NAME = "product";

    public static final String ELEMENT_PRODUCT_ID = "productId";
    public static final String ELEMENT_PRODUCT_FID = "fid";
    public static final String ELEMENT_PRODUCT_NAME = "productName";
    public static final String ELEMENT_PRODUCT_DESC = "productDesc";
    public static final String ELEMENT_PRODUCT_PRICE = "productPrice";
    public static final String ELEMENT_PRODUCT_REPEATED = "isRepeated";
    public static final String ELEMENT_PRODUCT_CURRENCY = "currency";
    public static final String ELEMENT_PRODUCT_COIN = "coin";

    private static Yodo1ProductFactory instance;

    /**
     * Filled only by init, keyed by each element's productId attribute.
     */
    private Map<String, Element> _elements = new HashMap<String, Element>();

    public static Yodo1ProductFactory getInstance() {
        if (instance == null) {
            instance = new Yodo1ProductFactory();
        }
        return instance;
    }

    private Yodo1ProductFactory() {

    }

    /**
     * Returns a new list on each call, in HashMap iteration order rather than file order.
     */
    public List<Element> getAllProduct() {
        List<Element> products = new ArrayList<Element>();
        for (Entry<String, Element> entry : _elements.entrySet()) {
            products.add(entry.getValue());
        }
        return products;
    }

    /**
     * Returns null when the id is unknown. Empty price or coin attributes become 0, but
     * non-numeric text throws NumberFormatException from the parse calls.
     */
    public ProductData getProductData(String productId) {
        ProductData data = null;
        if (_elements.get(productId) != null) {
            Element element = _elements.get(productId);

            String productName = element.getAttribute(ELEMENT_PRODUCT_NAME);
            String productDesc = element.getAttribute(ELEMENT_PRODUCT_DESC);

            String priceStr = element.getAttribute(ELEMENT_PRODUCT_PRICE);
            // The float literal is widened to double, so an empty price gives 0.0.
            double price = 0.00f;
            if (!TextUtils.isEmpty(priceStr))
                price = Double.parseDouble(priceStr);

            // Repeatable unless the attribute is exactly "false". A missing attribute, "False" or
            // "no" all yield true.
            boolean isRepeat = !"false".equals(element.getAttribute(ELEMENT_PRODUCT_REPEATED));
            String currency = element.getAttribute(ELEMENT_PRODUCT_CURRENCY);
            String coinStr = element.getAttribute(ELEMENT_PRODUCT_COIN);

            int coin = 0;
            if (!TextUtils.isEmpty(coinStr))
                coin = Integer.parseInt(coinStr);

            data = new ProductData(productId);
            data.setProductName(productName);
            data.setProductPrice(price);
            data.setProductDesc(productDesc);
            data.setCoin(coin);
            data.setCurrency(currency);
            data.setIsRepeated(isRepeat);
        }
        return data;
    }

    public Element getProductElement(String productId) {
        return _elements.get(productId);
    }

    /**
     * A missing asset is logged and init returns without throwing. Parser creation and XML parse
     * errors propagate to the caller.
     */
    public void init(Context context) throws Exception {
        InputStream is = null;
        try {
            is = context.getAssets().open(FILE_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (is == null) {
            YLog.e("Yodo1Payment, 错误, 解析商品列表失败. 请确认assets是否存在" + FILE_NAME + ", 并确保格式正确");
            return;
        }
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = dbFactory.newDocumentBuilder();
        Document doc;
        try {
            doc = builder.parse(is);
        } finally {
            is.close();
        }
        Element rootEle = doc.getDocumentElement();
        // getElementsByTagName searches all descendants, so product elements nested at any depth
        // are collected, in document order.
        NodeList childNodes = rootEle.getElementsByTagName(ELEMENT_ROOT_NAME);
        for (int i = 0; i < childNodes.getLength(); i++) {
            if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) childNodes.item(i);
                // 解析数据
                String productId = element.getAttribute(ELEMENT_PRODUCT_ID);
                // A later element with the same productId overwrites the earlier one.
                _elements.put(productId, element);
            }
        }

    }
}
