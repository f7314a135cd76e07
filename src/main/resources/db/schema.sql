-- 表单配置服务的表结构，启动时执行；IF NOT EXISTS 使重启保留数据

CREATE TABLE IF NOT EXISTS sys_dict_data (
  dict_code    BIGINT       NOT NULL AUTO_INCREMENT,
  parent_code  VARCHAR(100),
  dict_sort    INT          DEFAULT 0,
  dict_label   VARCHAR(100),
  dict_value   VARCHAR(100),
  dict_type    VARCHAR(100),
  PRIMARY KEY (dict_code)
);

CREATE TABLE IF NOT EXISTS form_prop_config (
  id                    BIGINT       NOT NULL AUTO_INCREMENT,
  prop_code             VARCHAR(100),
  prop_name             VARCHAR(200),
  html_type             VARCHAR(100),
  prop_source           VARCHAR(100),
  prop_level            VARCHAR(50),
  prop_status           VARCHAR(10),
  rw_tag                VARCHAR(50),
  depend_class          VARCHAR(200),
  depend_field          VARCHAR(1000),
  value_depend_class    VARCHAR(200),
  value_depend_field    VARCHAR(1000),
  check_rule            TEXT,
  html_deal_code        VARCHAR(200),
  html_deal_code_class  VARCHAR(200),
  default_value         VARCHAR(1000),
  lay_out_type          VARCHAR(100),
  remark                VARCHAR(500),
  create_time           DATETIME,
  gmt_create            DATETIME     DEFAULT CURRENT_TIMESTAMP,
  gmt_modified          DATETIME,
  creator_id            BIGINT,
  modified_id           BIGINT,
  PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS form_module (
  id             BIGINT       NOT NULL AUTO_INCREMENT,
  module_code    VARCHAR(100),
  module_name    VARCHAR(200),
  module_type    VARCHAR(100),
  module_status  VARCHAR(10),
  module_level   VARCHAR(50),
  remark         VARCHAR(500),
  gmt_create     DATETIME     DEFAULT CURRENT_TIMESTAMP,
  gmt_modified   DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS form_module_prop_rel (
  id            BIGINT       NOT NULL AUTO_INCREMENT,
  module_id     BIGINT,
  prop_id       BIGINT,
  html_type     VARCHAR(100),
  layout        VARCHAR(50),
  sequence      INT,
  custom_html   TEXT,
  event         TEXT,
  css           TEXT,
  rw_tag        VARCHAR(50),
  check_rule    TEXT,
  linkage_rule  TEXT,
  factors       VARCHAR(500),
  PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS form_template (
  id           BIGINT       NOT NULL AUTO_INCREMENT,
  tmpl_code    VARCHAR(100),
  tmpl_name    VARCHAR(200),
  tmpl_status  VARCHAR(10),
  tmpl_level   VARCHAR(50),
  gmt_create   DATETIME     DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS form_template_module_rel (
  id                        BIGINT       NOT NULL AUTO_INCREMENT,
  tmpl_id                   BIGINT,
  module_id                 BIGINT,
  parent_module             VARCHAR(50),
  module_name               VARCHAR(200),
  view_code                 VARCHAR(100),
  class_name                VARCHAR(200),
  module_value_depend_data  VARCHAR(1000),
  sequence                  INT,
  factors                   VARCHAR(500),
  deal_type                 VARCHAR(50),
  PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS form_scene (
  id                 BIGINT       NOT NULL AUTO_INCREMENT,
  scene_code         VARCHAR(100),
  scene_name         VARCHAR(200),
  parent_scene       VARCHAR(50),
  scene_sequence     INT,
  scene_status       VARCHAR(10),
  scene_level        VARCHAR(50),
  service_type_code  VARCHAR(100),
  category_code      VARCHAR(100),
  gmt_create         DATETIME     DEFAULT CURRENT_TIMESTAMP,
  gmt_modified       DATETIME,
  PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS form_scene_page_rel (
  id          BIGINT       NOT NULL AUTO_INCREMENT,
  scene_id    BIGINT,
  tmpl_id     BIGINT,
  gmt_create  DATETIME     DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS form_factor (
  id          BIGINT       NOT NULL AUTO_INCREMENT,
  class_name  VARCHAR(300),
  PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS form_factor_ref (
  id             BIGINT       NOT NULL AUTO_INCREMENT,
  factor_id      BIGINT,
  rel_id         BIGINT,
  factor_type    VARCHAR(50),
  factor_values  VARCHAR(1000),
  PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS form_operation_view (
  id  BIGINT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS service_config (
  id  BIGINT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (id)
);

CREATE TABLE IF NOT EXISTS service_value_config (
  id               BIGINT       NOT NULL AUTO_INCREMENT,
  analy_obj        VARCHAR(200),
  analy_obj_path   VARCHAR(500),
  obj_attr_code    VARCHAR(200),
  obj_attr_name    VARCHAR(200),
  obj_code         VARCHAR(200),
  parent_obj_code  VARCHAR(200),
  factor           VARCHAR(200),
  deal_class       VARCHAR(200),
  service_type     VARCHAR(100),
  gmt_create       DATETIME,
  gmt_modify       DATETIME,
  PRIMARY KEY (id)
);
