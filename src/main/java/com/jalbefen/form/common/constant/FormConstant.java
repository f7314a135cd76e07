/*
 * Collects string constants in nested classes grouped by area: key names, type and tag words,
 * two-digit read/write codes, Redis keys, CSS and event names, and view codes. Each is a plain
 * String literal, so any equals check against one depends on exact spelling and case. Texts that
 * recur across groups, such as "data", "elements", "code" and "dictData", are independent
 * constants that change separately.
 */
package com.jalbefen.form.common.constant;

/**
 * 表单相关常量
 *
 */
public final class FormConstant {
    /**
     * Same text as DATA_JSON_KEY; the two are separate constants, so editing one leaves the other
     * at "data".
     */
    public static final String DATA_TAG = "data";
    public static final String INFO_TAG = "info";
    public static final String FLAG_TAG = "flag";
    public static final String DATA_JSON_KEY = "data";
    public static final String DATA_JSON_TYPE = "dataType";
    public static final String DATA_TYPE_ARRAY = "array";
    public static final String DATA_TYPE_OBJECT = "object";
    public static final String SUCCESS = "success";

    private static final String INVALID_CLASS = "Invalid Class";

    public static final class good {
        /**
         * The value ends in an underscore, so text appended to it stays separated from the base by
         * that underscore.
         */
        public static final String GOOD_ATTRS_CACHE_BASE_UKEY = "GOOD_ATTRS_";
        public static final String GOOD_PRODUCT_CATEGORY = "productCategroy";
        public static final String GOOD_PRODUCT_ATTR_VALUE_CODES = "attrValCodes";
        public static final String GOOD_PRODUCT_ATTR_VALUES = "attrValues";
        public static final String GOOD_PRODUCT_ATTR_CODE = "attrCode";
        public static final String GOOD_PRODUCT_ATTR_NAME = "attrName";
        public static final String GOOD_PRODUCT_VALUE_TYPE = "valueType";
        /**
         * OPTIONS and INPUT are uppercase, unlike attrCode or valueType; a case-sensitive
         * comparison does not match "options" or "input".
         */
        public static final String GOOD_PRODUCT_OPTIONS = "OPTIONS";
        public static final String GOOD_PRODUCT_INPUT = "INPUT";
    }

    public static final class Template {
        // 视图编码
        public static final String TEMPLATE_VIEWCODE = "viewCode";
        // 视图名称
        public static final String TEMPLATE_VIEWNAME = "viewName";
        // 模板编码
        public static final String TEMPLATE_TMPL_CODE = "tmplCode";
        // 模板名称
        public static final String TEMPLATE_TMPL_NAME = "tmplName";

    }

    public static final class Module {
        public static final String FACTOR_TYPE_MODULE = "module";
        public static final String MODULE_MODULES = "modules";
        public static final String MODULE_MODULEID = "id";
        public static final String MODULE_MODULECODE = "componentCode";
        public static final String MODULE_MODULENAME = "componentName";
        public static final String MODULE_MDEALTYPE = "dealType";
        public static final String MODULE_SEQUENCE = "sequence";
        public static final String MODULE_MODULEVALUEDEPENDDATA = "moduleValueDependData";
        public static final String MODULE_TOPLABEL = "topLabel";
        //父id
        public static final String MODULE_PARENTID = "parentId";
        public static final String MODULE_COMPONENTS = "components";
        /**
         * With MODULE_MODULEID ("id") and MODULE_PARENTID ("parentId"), this fits the code,
         * parentCode and childName arguments of DicUtil.dealTreeInfo, where "elements" is also the
         * default child key.
         */
        public static final String MODULE_ELEMENTS = "elements";

    }

    /**
     * PROP_CODE is "code", the key DicUtil.eval compares with receiptRelCode. eval writes that key
     * as its own literal, so changing PROP_CODE does not change eval.
     */
    public static final class Prop {
        public static final String FACTOR_TYPE_PROP = "prop";
        //值依赖字段
        public static final String VALUE_DEPEND_FIELD = "valueDependField";
        //依赖字段
        public static final String DEPEND_FIELD = "dependField";
        //数据类型
        public static final String PROP_ELTYPE = "elType";
        //属性编码
        public static final String PROP_CODE = "code";
        //占位栅格
        public static final String PROP_COL = "col";
        //属性名称
        public static final String PROP_LABEL = "label";
        //样式处理代码
        public static final String PROP_HTMLDEALCODE = "htmlDealCode";
        //校验规则
        public static final String PROP_RULES = "rules";
        //关联数据
        public static final String PROP_RELEVANTDATA = "relevantData";
        //取值类型
        public static final String PROP_REALVALUE = "realValue";
        //词典数据
        public static final String PROP_DICTDATA = "dictData";
        //默认值
        public static final String PROP_DEFAULTVAL = "defaultVal";
        //布局类型
        public static final String PROP_LAYOUTTYPE = "wrapper";
        //事件
        public static final String PROP_EVENT = "event";
        public static final String PROP_CSS = "css";
    }

    public static final class Factor {
        public static final String REL_ID = "relId";
        public static final String FACTOR_TYPE = "factorType";

    }


    /**
     * DICT_DATA, REAL_VALUE, DEFAULT_VAL and LABEL repeat the texts of Prop's dictData, realValue,
     * defaultVal and label keys as separate constants, so an edit in one group does not carry to
     * the other.
     */
    public static final class PageTemplate {
        public static final String DICT_DATA = "dictData";
        public static final String REAL_VALUE = "realValue";
        public static final String DEFAULT_VAL = "defaultVal";
        public static final String LABEL = "label";
        public static final String VALUE = "value";
    }

    public static final class GoodAttrs {
        public static final String GOODS_ATTRIBUTES_DATA = "goodsAttributesData";
        public static final String GOODS_CODE = "goodsCode";
        public static final String GOODS_INDEX = "goodsIndex";
        public static final String PATH_PARAMS = "pathParams";
        public static final String SINGLE = "single";
        public static final String SALE = "sale";
    }

    public static final class ERGODIC {
        /**
         * DicUtil.dealTreeInfo's three-argument form always uses "elements", which
         * ERGODIC_ELEMENTS equals; "children" needs the four-argument form.
         */
        public static final String ERGODIC_CHILDREN = "children";
        public static final String ERGODIC_PROVINCE_CODE = "provinceCode";
        public static final String ERGODIC_PROVINCE = "province";
        public static final String ERGODIC_CITY = "city";
        public static final String ERGODIC_EPARCHYCODE = "eparchyCode";
        public static final String ERGODIC_CHANNELID = "channelId";
        public static final String ERGODIC_CHNLNAME = "chnlName";
        /**
         * Paired with ERGODIC_CODE, this key fits the parentCode argument of DicUtil.dealTreeInfo,
         * which links a node under the one whose code equals its parent code.
         */
        public static final String ERGODIC_PARENTCODE = "parentCode";
        public static final String ERGODIC_CODE = "code";
        public static final String ERGODIC_DEVNAME = "devName";
        public static final String ERGODIC_STAFFCODE = "staffCode";
        public static final String ERGODIC_UPLOCATIONID = "upLocationId";
        public static final String ERGODIC_LOCATIONID = "locationId";
        public static final String ERGODIC_ELEMENTS = "elements";
    }

    /**
     * Codes are two-digit strings with a leading zero where needed and are compared as text, so
     * "02" differs from "2"; this set has no 01, 04 or 07 to 09.
     */
    public static final class AttrRwTag {
        /**
         * 属性读写标识-只读
         */
        public static final String RW_TAG_READONLY = "02";
        /**
         * 属性读写标识-动态必填
         */
        public static final String RW_TAG_DYNAMIC_MUST_WRITE = "03";
        /**
         * 属性读写标识-隐藏
         */
        public static final String RW_TAG_HIDE = "05";
        /**
         * 属性读写标识-预览
         */
        public static final String RW_TAG_PREVIEW = "06";
        /**
         * 属性读写标识-按钮隐藏
         */
        public static final String RW_TAG_BUTTON_HIDE = "10";
        /**
         * 属性读写标识-按钮显示
         */
        public static final String RW_TAG_BUTTON_SHOW = "11";
    }

    /**
     * Each value is a Redis key with the "FormRedis:" prefix.
     */
    public static final class FormRedis {
        /**
         * 模板模块关系
         */
        public static final String FORM_TEMPLATE_MODULE_REL = "FormRedis:FormTemplateModuleRel";
        /**
         * 属性配置
         */
        public static final String FORM_PROP_CONFIG = "FormRedis:FormPropConfig";
        /**
         * 模块属性关系
         */
        public static final String FORM_MODULE_PROP_REL = "FormRedis:FormModulePropRel";
    }

    /**
     * WIDTH, LABEL_WIDTH and DISABLED carry a "ui:" prefix inside the value, while PLACE_HOLDER,
     * REQUIRED and IS_SHOW are bare names.
     */
    public static final class propCssType {
        //宽度
        public static final String WIDTH = "ui:width";
        //标签宽度
        public static final String LABEL_WIDTH = "ui:labelWidth";

        //默认文本
        public static final String PLACE_HOLDER = "placeholder";

        //属性是否必输
        public static final String REQUIRED = "required";

        //属性是否禁用
        public static final String DISABLED = "ui:disabled";

        //属性是否隐藏
        public static final String IS_SHOW = "isShow";

    }

    /**
     * ON_FOCUS and ON_BLUR are all lowercase, while ON_CHANGE and ON_CLICK are camel case; with
     * case-sensitive matching, each must be used exactly as written.
     */
    public static final class propEventType {
        //改变事件
        public static final String ON_CHANGE = "onChange";
        //点击事件
        public static final String ON_CLICK = "onClick";
        //获取焦点事件
        public static final String ON_FOCUS = "onfocus";
        //失去焦点事件
        public static final String ON_BLUR = "onblur";
    }

    public static final class viewCode {
        //无行选择列表模版
        public static final String UN_ROW_SELECTION_TABLE_LIST = "unRowSelection-table-list";

        /**
         * "table-list" is also the end of UN_ROW_SELECTION_TABLE_LIST, so an endsWith or contains
         * test for it matches both views; only equals tells them apart.
         */
        public static final String TABLE_LIST = "table-list";
    }
}
