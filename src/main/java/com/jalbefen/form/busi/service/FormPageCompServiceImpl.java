/*
 * Serves form templates ("views"). It lists them in several shapes, builds a nested JSON schema
 * for each one from its module relations and the business-component schemas, and changes a
 * template's status, copies it, or saves it through the template save service. getPageComp is the
 * hub: it reads the top-level relations, and getModule recursively takes each module's component
 * schema, stamps relation data on it and nests the schemas of child modules. list and
 * getPageCompDataRendering reuse that schema; the latter merges rendered component data into it
 * through getTranslation. getUpdateModule walks a posted schema to find modules whose prop
 * relations differ from the stored ones, and every call runs in a transaction that rolls back on
 * any exception.
 */
package com.jalbefen.form.busi.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jalbefen.comp.domain.AssemblyPublicDetail;
import com.jalbefen.comp.rpc.api.IAssemblyService;
import com.jalbefen.core.base.domain.AjaxResult;
import com.jalbefen.core.util.CommonUtil;
import com.jalbefen.core.util.DateUtils;
import com.jalbefen.core.util.StringUtils;
import com.jalbefen.form.atom.api.IFormModuleService;
import com.jalbefen.form.atom.api.IFormScenePageRelService;
import com.jalbefen.form.atom.api.IFormSceneService;
import com.jalbefen.form.atom.api.IFormTemplateModuleRelService;
import com.jalbefen.form.atom.api.IFormTemplateService;
import com.jalbefen.form.atom.api.ITemplateService;
import com.jalbefen.form.atom.domain.FormModule;
import com.jalbefen.form.atom.domain.FormPageComp;
import com.jalbefen.form.atom.domain.FormTemplate;
import com.jalbefen.form.atom.domain.FormTemplateModuleRel;
import com.jalbefen.form.busi.api.IFormBusinessCompService;
import com.jalbefen.form.busi.api.IFormPageCompService;
import com.jalbefen.form.mapper.FormModulePropRelMapper;
import com.jalbefen.form.rpc.api.FormScenePageRelRpcService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.ValidationException;

import org.apache.commons.lang.RandomStringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * 页面组件信息表 服务实现类
 */
@Service("formPageCompService")
@Transactional(rollbackFor = Exception.class)
public class FormPageCompServiceImpl implements IFormPageCompService, FormScenePageRelRpcService {

	private static final Logger log = LoggerFactory.getLogger(FormPageCompServiceImpl.class);

	@Autowired
	private IFormTemplateService formTemplateService;
	@Autowired
	private IFormTemplateModuleRelService formTemplateModuleRelService;
	@Autowired
	private IFormBusinessCompService formBusinessCompService;
	@Autowired
	private IFormModuleService formModuleService;
	@Autowired
	private FormSaveTemplateServiceImpl formSaveTemplateService;
	@Autowired
	private FormModulePropRelMapper formModulePropRelMapper;

	/**
	 * Optional dependency that stays null when no such bean exists, which deletePageComp checks
	 * before calling it.
	 */
	@Autowired(required = false)
	private IAssemblyService assemblyService;
	
	@Autowired
	private ITemplateService templateService;
	@Autowired
	IFormSceneService formSceneService;
	@Autowired
	private IFormScenePageRelService formScenePageRelService;

	@Override
	public List<Map<String, Object>> selectViewBySceneCodeAndCategoryCode(String scene, String category) {
		JSONObject paramJson = new JSONObject();
		paramJson.put("sceneCode", scene);
		paramJson.put("categoryCode", category);
		return formScenePageRelService.selectViewBySceneCodeAndCategoryCode(paramJson);
	}

	@Override
	public String getBusinessCompId(Long id){
		StringBuilder sb = new StringBuilder();
		FormTemplateModuleRel formTemplateModuleRel = new FormTemplateModuleRel();
		formTemplateModuleRel.setTmplId(id);
		List<FormTemplateModuleRel> list = formTemplateModuleRelService.selectFormTemplateModuleRelList(formTemplateModuleRel);
		if(CommonUtil.isNotEmpty(list)){
			for(FormTemplateModuleRel rel : list){
				sb.append(rel.getModuleId()).append(",");
			}
		}
		return sb.toString();
	}
	@Override
	public JSONArray list(String data){
		JSONArray array = new JSONArray();
		List<FormTemplate> formTemplates = formTemplateService.selectFormTemplateList(new FormTemplate());
		if(CommonUtil.isNotEmpty(formTemplates)){
			for(FormTemplate formTemplate : formTemplates){
				array.add(getPageComp(formTemplate.getId()));
			}
		}
		return array;
	}

	@Override
	public JSONArray getPageCompType(){
		JSONArray array = new JSONArray();
		FormTemplate template = new FormTemplate();
		List<FormTemplate> formTemplates  = formTemplateService.selectFormTemplateList(template);
		if(CommonUtil.isNotEmpty(formTemplates)){
			for(FormTemplate formTemplate : formTemplates){
				JSONObject obj = new JSONObject();
				obj.put("value",formTemplate.getId());
				obj.put("label",formTemplate.getTmplName());
				array.add(obj);
			}
		}
		return array;
	}

	@Override
	public JSONArray getPageCompAssemblySelect(){
		JSONArray array = new JSONArray();
		FormTemplate template = new FormTemplate();
		List<FormTemplate> formTemplates  = formTemplateService.selectFormTemplateList(template);
		if(CommonUtil.isNotEmpty(formTemplates)){
			for(FormTemplate formTemplate : formTemplates){
				JSONObject obj = new JSONObject();
				obj.put("id",formTemplate.getId());
				obj.put("code",formTemplate.getTmplCode());
				obj.put("name",formTemplate.getTmplName());
				array.add(obj);
			}
		}
		return array;
	}

	@Override
	public JSONArray listPageComps(String data){
		JSONArray array = new JSONArray();
		FormPageComp formPageComp = new FormPageComp();
		JSONObject jsonObject = JSONObject.parseObject(data);
		String tmplName = jsonObject.getString("tmplName");
		if(CommonUtil.isNotEmpty(tmplName)) {
			formPageComp.setTmplName(tmplName);
		}
		String serviceTypeCode = jsonObject.getString("serviceTypeCode");
		if(CommonUtil.isNotEmpty(serviceTypeCode)) {
			formPageComp.setServiceTypeCode(serviceTypeCode);
		}
		String categoryCode = jsonObject.getString("categoryCode");
		if(CommonUtil.isNotEmpty(categoryCode)) {
			formPageComp.setCategoryCode(categoryCode);
		}
		formPageComp.setTmplCode(jsonObject.get("templateCode") != null ? jsonObject.getString("templateCode") : null);
		if (jsonObject.get("sceneId") != null && StringUtils.isNotBlank(jsonObject.getString("sceneId"))) {
			// The scene filter becomes the ids that getFormSceneChildrenIds adds to the list,
			// joined with a leading comma: ids a and b give ",a,b".
			List<String> sceneIdList = new ArrayList<>();
			formSceneService.getFormSceneChildrenIds(jsonObject.getString("sceneId"), sceneIdList);
			String sceneId = "";
			for (String str : sceneIdList) {
				sceneId = sceneId + "," + str;
			}
			formPageComp.setSceneId(sceneId);
		}
		formPageComp.setId(jsonObject.get("templateId") != null ? jsonObject.getString("templateId") : null);
		List<FormPageComp> formPageComps  = formTemplateService.listPageComps(formPageComp);
		if(CommonUtil.isNotEmpty(formPageComps)){
			for(FormPageComp prop : formPageComps){
				JSONObject obj = new JSONObject();
				obj.put("templateId",prop.getId());
				obj.put("templateCode",prop.getTmplCode());
				obj.put("templateName",prop.getTmplName());
				obj.put("sceneNames",prop.getSceneName());
				obj.put("templateLevel",prop.getTmplLevel());
				obj.put("templateStatus",prop.getTmplStatus());
				Date gmtCreate = prop.getGmtCreate();
				// The creation date is added only when present, formatted by DateUtils.dateTime;
				// otherwise the key is absent from the entry.
				if(!CommonUtil.isEmpty(gmtCreate)){
					obj.put("gmtCreate",DateUtils.dateTime(gmtCreate));
				}
				array.add(obj);
			}
		}
		return array;
	}

	@Override
	public JSONObject getPageComp(Long id){
		JSONObject obj = new JSONObject();
		FormTemplate template = formTemplateService.selectFormTemplateById(id);
		obj.put("templateId",id);
		String tmplName = template.getTmplName();
		obj.put("text", tmplName);
		String tmplCode = template.getTmplCode();
		obj.put("name", tmplCode);
		obj.put("compType", "template");

		JSONObject schema = new JSONObject();
		schema.put("title", tmplName);
		schema.put("type", "object");

		// Only top-level relations are read here, and getModule pulls in the child relations
		// itself. The resulting shape is schema.properties[tmplCode].properties[moduleCode] =
		// module schema; with no relations the schema keeps only title and type.
		List<FormTemplateModuleRel> list = formTemplateModuleRelService.selectParentFormTemplateModuleRelByTmplId(id);
		if(CommonUtil.isNotEmpty(list)){
			JSONObject properties = new JSONObject();
			JSONObject tmplObject = new JSONObject();
			JSONObject tmplProps = new JSONObject();
			for(FormTemplateModuleRel rel : list){
				FormModule formModule = formModuleService.selectFormModuleById(rel.getModuleId());
				// getModule returns the component's whole properties object keyed by the
				// component's name, so reading it by module code finds the entry only when that
				// name equals the module code.
				tmplProps.put(formModule.getModuleCode(), getModule(rel, id).getJSONObject(formModule.getModuleCode()));
			}
			tmplObject.put("properties", tmplProps);
			tmplObject.put("title", tmplName);
			tmplObject.put("type", "object");
			properties.put(tmplCode, tmplObject);
			schema.put("properties", properties);
		}
		obj.put("schema", schema);
		// setting and schema hold the same JSONObject instance, so a change made through one key
		// shows under the other.
		obj.put("setting", schema);

		return obj;
	}


	/**
	 * Loads the business component schema for the relation's module and stamps the relation's view
	 * code, sequence, class name and dependency data on the component's entry. It then recurses
	 * for every relation of the same template whose parentModule is this module id, nesting each
	 * child schema under this entry's properties by module code, so the depth follows the stored
	 * parent chain.
	 */
	private JSONObject getModule(FormTemplateModuleRel rel, Long id){
		Long moduleId = rel.getModuleId();
		JSONObject businessComp = formBusinessCompService.getBusinessComp(moduleId);
		JSONObject object = businessComp.getJSONObject("schema");
		String name = businessComp.getString("name");
		JSONObject businessCompProp = object.getJSONObject("properties");
		JSONObject businessCompPropSchema = businessCompProp.getJSONObject(name);
		businessCompPropSchema.put("ui:wrapper", rel.getViewCode());
		businessCompPropSchema.put("sequence", rel.getSequence());
		businessCompPropSchema.put("formModuleClass", rel.getClassName());
		businessCompPropSchema.put("moduleValueDependData", rel.getModuleValueDependData());

		FormTemplateModuleRel paramFormTemplateModuleRel = new FormTemplateModuleRel();
		paramFormTemplateModuleRel.setTmplId(id);
		paramFormTemplateModuleRel.setParentModule(String.valueOf(moduleId));
		List<FormTemplateModuleRel> childrenList = formTemplateModuleRelService.selectFormTemplateModuleRelList(paramFormTemplateModuleRel);
		if(childrenList != null && !childrenList.isEmpty()) {
			for(FormTemplateModuleRel childrenRel : childrenList) {
				FormModule formModule = formModuleService.selectFormModuleById(childrenRel.getModuleId());
				// childrenSchema is the same object as businessCompPropSchema, so the children
				// land inside the entry that is returned to the caller.
				JSONObject childrenSchema = businessCompProp.getJSONObject(name);
				JSONObject childrenProperties = childrenSchema.getJSONObject("properties");
				JSONObject childrenJson = getModule(childrenRel, id);
				childrenProperties.put(formModule.getModuleCode(), childrenJson.getJSONObject(formModule.getModuleCode()));
			}
		}

		// The relation's module name replaces whatever title the component schema carried.
		businessCompPropSchema.put("title", rel.getModuleName());
		return businessCompProp;
	}

	@Override
	public JSONObject updatePageComp(String data){
        JSONObject json = new JSONObject();
		JSONObject jsonObject = JSONObject.parseObject(data);
    	// Starts at 1 and is shared by reference with saveTemplate, which is why a mutable holder
    	// is used instead of an int.
    	final AtomicInteger status = new AtomicInteger(1);
		json.put("status", status.get());

        // 保存页面组件数据
        try {
        	formSaveTemplateService.saveTemplate(jsonObject, json, status);
        	// The reply carries the status the save left.
        	json.put("status", status.get());
		} catch (Exception e) {
            // The reply reports the failure and the transaction is rolled back.
            log.error("保存页面组件数据失败", e.getLocalizedMessage(), e);
            json.put("status", 0);
            json.put("error", "保存页面组件数据失败");
            // Needed because the exception is caught: the transactional proxy then sees a normal
            // return, and without this flag the writes made before the failure would commit.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }

		return json;
	}

	@Override
	public List<String> getUpdateModule(String data) {
		JSONObject jsonObject = JSONObject.parseObject(data);
		JSONObject schema = jsonObject.getJSONObject("schema");
		JSONObject schemaProperties = schema.getJSONObject("properties");
		JSONObject codeSchema = schemaProperties.getJSONObject(jsonObject.getString("name"));
		JSONObject moduleProperties = codeSchema.getJSONObject("properties");
		List<String> moduleIds = new ArrayList<>();
		if(CommonUtil.isNotEmpty(moduleProperties)) {
			getUpdateModuleId(moduleProperties, moduleIds);
		}
		return moduleIds;
	}

	/**
	 * For each entry that carries a moduleId and non-empty properties, plain props (no moduleId,
	 * and compType empty or "prop") are collected as propIds, while anything else is wrapped and
	 * recursed into, so nested module ids are added before their parent's.
	 */
	private void getUpdateModuleId(JSONObject moduleProperties, List<String> moduleIds) {
		moduleProperties.forEach((moduleKey, moduleValue) -> {
			JSONObject moduleProperty = JSONObject.parseObject(moduleValue.toString());
			if(moduleProperty.get("moduleId") != null) {
				String moduleId = moduleProperty.getString("moduleId");
				JSONObject propProperties = moduleProperty.getJSONObject("properties");
				if(propProperties != null && !propProperties.isEmpty()) {
					List<String> propIds = new ArrayList<String>();
					propProperties.forEach((propKey, propValue)->{
						JSONObject propProperty = JSONObject.parseObject(propValue.toString());
						String compType = propProperty.getString("compType");
						if(propProperty.get("moduleId") == null && (CommonUtil.isEmpty(compType) || "prop".equals(compType))) {
							propIds.add(propProperty.getString("propId"));
						} else {
							JSONObject propPropertyJson = new JSONObject();
							propPropertyJson.put(propKey, propProperty);
							getUpdateModuleId(propPropertyJson, moduleIds);
						}
					});
					// The module is listed when the unfiltered relation count differs from the
					// count returned with the posted prop ids as filter, or from the number
					// posted. If that filter counts only listed props, stored 1,2,3 against posted
					// 1,2 gives 3 against 2 and lists the module. An empty propIds sends null to
					// both queries, so the module is listed whenever count is not 0.
					int count = formModulePropRelMapper.selectRelCountListByModuleId(moduleId, null);
					int propCount = formModulePropRelMapper.selectRelCountListByModuleId(moduleId, propIds!=null&&!propIds.isEmpty()?propIds:null);
					if(count!=propCount||count!=propIds.size()) {
						moduleIds.add(moduleId);
					}
				}
			}
		});
	}

	@Override
	public JSONObject deletePageComp(Long id) throws Exception {
		JSONObject obj = new JSONObject();
		FormTemplate template = formTemplateService.selectFormTemplateById(id);
		AssemblyPublicDetail assemblyPublicDetail=new AssemblyPublicDetail();
		assemblyPublicDetail.setAssemblyRelId(template.getId().toString());
		// A template that is referenced by an assembly detail cannot be deleted. Without the
		// optional assemblyService no template is registered.
		List<AssemblyPublicDetail> assemblyPublicDetailList = assemblyService == null ? null : assemblyService.selectAssemblyPublicDetailList(assemblyPublicDetail);//判断是否被组件引用
		if(assemblyPublicDetailList!=null&&!assemblyPublicDetailList.isEmpty()){
			throw new ValidationException("该视图已注册为组件，不允许删除");
		}
		// The row is not removed: its status is set to "03", and the reply carries the update
		// count from updateFormTemplate.
		template.setTmplStatus("03");
		int status = formTemplateService.updateFormTemplate(template);
		obj.put("status", status);
		return obj;
	}

	@Override
	public JSONObject copyPageComp(Long id){
		JSONObject obj = new JSONObject();
		FormTemplate template = formTemplateService.selectFormTemplateById(id);
		FormTemplateModuleRel relQuery = new FormTemplateModuleRel();
		relQuery.setTmplId(id);
		List<FormTemplateModuleRel> formTemplateModuleRelList = formTemplateModuleRelService.selectFormTemplateModuleRelList(relQuery);

		template.setId(null);
		template.setTmplCode("view_"+ RandomStringUtils.randomAlphanumeric(7));
		formTemplateService.insertFormTemplate(template);
		// Every relation is copied, child relations (which point at their parent's module id)
		// included.
		for(FormTemplateModuleRel formTemplateModuleRel : formTemplateModuleRelList){
			formTemplateModuleRel.setId(null);
			// The id is read after insertFormTemplate, so the copied relations point at the new
			// row only if that insert writes its generated id back into template.
			formTemplateModuleRel.setTmplId(template.getId());
			formTemplateModuleRelService.insertFormTemplateModuleRel(formTemplateModuleRel);
		}
		obj.put("status", 1);
		return obj;
	}

	@Override
	public JSONObject deployPageComp(Long id) throws Exception {
		JSONObject obj = new JSONObject();
		FormTemplate template = formTemplateService.selectFormTemplateById(id);
		template.setTmplStatus("02");
		int status = formTemplateService.updateFormTemplate(template);
		obj.put("status", status);
		return obj;
	}

	@Override
	public JSONObject publishAndRegisterPageComp(Long id) throws Exception {
		JSONObject obj = new JSONObject();
		FormTemplate template = formTemplateService.selectFormTemplateById(id);
		template.setTmplStatus("02");
		int status = formTemplateService.updateFormTemplate(template);
		obj.put("status", status);
		return obj;
	}


	@Override
	public AjaxResult getPageCompDataRendering(String viewCode, JSONObject factor, JSONObject data) {
		JSONObject tmplJson = templateService.getTemplate(viewCode, factor, data);

		FormTemplate template = formTemplateService.selectFormTemplateByTmplCode(viewCode);
		JSONObject pageComp = getPageComp(template.getId());

		JSONObject schema = pageComp.getJSONObject("schema");
		JSONObject schemaProperties = schema.getJSONObject("properties");
		// The schema's properties are keyed by template code, which here is viewCode, so this
		// reaches the module map built in getPageComp.
		JSONObject codeSchema = schemaProperties.getJSONObject(viewCode);
		JSONObject moduleProperties = codeSchema.getJSONObject("properties");
		JSONObject value = new JSONObject();
		getTranslation(tmplJson.getJSONArray("components"), moduleProperties, value);

		pageComp.put("value", value);

		return AjaxResult.success(pageComp);
	}

	/**
	 * 把组件数据转成 {componentCode:{code:realValue}} 的结构写入 value，
	 * table-list 组件的数据写入对应模块属性的 ui:options
	 * json数据只能单向传递，所以第三个参数 value 是输出结构
	 */
	public void getTranslation(JSONArray components, JSONObject moduleProperties, JSONObject value) {
		// Produces two outputs: field values go to value keyed by componentCode, and table-list
		// data is written into moduleProperties, which changes the caller's schema. Example:
		// {componentCode:"base", elements:[{code:"name", realValue:"A"}]} yields value
		// {"base":{"name":"A"}}.
		for (Object component : components) {
			JSONObject moduleComponent = JSONObject.parseObject(component.toString());

			// Throws if a component has no componentCode. If the code matches no module,
			// moduleProperty stays null, and a table-list entry then gets no options.
			JSONObject moduleProperty = moduleProperties.getJSONObject(moduleComponent.get("componentCode").toString());

			if(moduleProperty == null) {
				moduleProperty = moduleProperties.getJSONObject(moduleComponent.getString("componentCode"));
			}

			// A table-list component takes tableData only from its first element and adds nothing
			// to value.
			if ("table-list".equals(moduleComponent.getString("viewCode"))) {
				if (moduleComponent.get("elements") != null && !moduleComponent.getJSONArray("elements").isEmpty() && moduleProperty != null) {
					JSONObject element = JSONObject.parseObject(moduleComponent.getJSONArray("elements").get(0).toString());

					JSONObject options = new JSONObject();
					options.put("tableData", element.get("tableData"));
					moduleProperty.put("ui:options", options);
				}
				continue;
			}

			// A component without an elements key adds nothing to value.
			if (moduleComponent.get("elements") != null) {
				JSONArray elements = moduleComponent.getJSONArray("elements");

				JSONObject elementsJson = new JSONObject();
				for (Object json : elements) {
					JSONObject element = JSONObject.parseObject(json.toString());

					// 区分是否有viewCode
					if (element.getString("viewCode") == null) {
						elementsJson.put(element.getString("code"), element.get("realValue"));
					} else {
						JSONArray jsonArray = new JSONArray();
						jsonArray.add(element);
						getTranslation(jsonArray, moduleProperty.getJSONObject("properties"), value);
					}
				}

				// Written even when empty, so a component whose elements are all nested still gets
				// an empty object under its code; a later component with the same code replaces
				// it.
				value.put(moduleComponent.getString("componentCode"), elementsJson);
			}
		}
	}
}
