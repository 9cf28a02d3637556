-- braravik schema (MariaDB): tables and columns the DAOs and entities use
CREATE TABLE account (
  account_id INT AUTO_INCREMENT PRIMARY KEY,
  money_amount DOUBLE,
  coupon_amount INT,
  create_time DATETIME,
  status INT,
  last_update_person INT,
  last_update_time DATETIME,
  account_son_id INT
);
CREATE TABLE account_regular (
  account_regular_id INT AUTO_INCREMENT PRIMARY KEY,
  lesson_price VARCHAR(255),
  status INT
);
CREATE TABLE account_son (
  account_son_id INT AUTO_INCREMENT PRIMARY KEY,
  account_id INT,
  money DOUBLE,
  coupon INT,
  last_update_person INT,
  last_update_time DATETIME,
  lesson_price INT,
  status INT,
  cumulative_consumption DOUBLE,
  create_person INT,
  create_time DATETIME,
  first_create VARCHAR(255),
  unfreeze_regular VARCHAR(255)
);
CREATE TABLE activity (
  activity_id INT AUTO_INCREMENT PRIMARY KEY,
  activity_type_id INT,
  activity_name VARCHAR(255),
  create_time DATETIME,
  update_time DATETIME,
  delete_flag INT DEFAULT 0
);
CREATE TABLE activity_type (
  activity_type_id INT AUTO_INCREMENT PRIMARY KEY,
  activity_type_name VARCHAR(255),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  update_user_id INT,
  delete_flag INT DEFAULT 0
);
CREATE TABLE adid (
  adid_Id INT AUTO_INCREMENT PRIMARY KEY,
  adid_no VARCHAR(255),
  adid_type INT,
  description TEXT,
  status INT,
  account_code VARCHAR(255),
  plan_code VARCHAR(255),
  originality VARCHAR(255),
  generation_date DATETIME,
  only_flag VARCHAR(255),
  create_userid INT,
  create_time DATETIME
);
CREATE TABLE advisor_perform (
  advisor_perform_id INT AUTO_INCREMENT PRIMARY KEY,
  advisor_id INT,
  new_inc_num INT,
  deal_num INT,
  deal_money DOUBLE,
  old_num INT,
  order_course_num INT,
  order_course_fee DOUBLE,
  create_date DATETIME
);
CREATE TABLE analysis_result (
  diag_test_id INT,
  type VARCHAR(255),
  professional INT,
  score DOUBLE
);
CREATE TABLE app_device_setup (
  app_device_setup_id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  jpush_token_code VARCHAR(255),
  bundle_id VARCHAR(255),
  device_type INT,
  is_shock INT,
  is_sound INT,
  main_switch INT,
  create_time DATETIME,
  update_time DATETIME,
  del_time DATETIME,
  flag VARCHAR(255)
);
CREATE TABLE app_jpush_msg (
  app_jpush_msg_id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  table_id INT,
  status INT,
  send_time DATETIME,
  type INT,
  table_name VARCHAR(255)
);
CREATE TABLE app_msg_center (
  app_msg_center_id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  info_type INT,
  msg_content TEXT,
  reference_id INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  delete_flag INT DEFAULT 0,
  is_read INT DEFAULT 0
);
CREATE TABLE app_version_record (
  app_version_record_id INT AUTO_INCREMENT PRIMARY KEY,
  app_version_num VARCHAR(255),
  device_version_url VARCHAR(255),
  platform_type INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  delete_flag INT DEFAULT 0,
  force_update_flag INT
);
CREATE TABLE apply_lesson (
  apply_lesson_id INT AUTO_INCREMENT PRIMARY KEY,
  apply_person INT,
  apply_time DATETIME,
  curr_plan_property_id INT,
  lesson_number INT,
  student_id INT,
  detail TEXT,
  status INT,
  lesson_times VARCHAR(255),
  curr_plan_id INT,
  property_id INT,
  times INT,
  type INT
);
CREATE TABLE area (
  id INT AUTO_INCREMENT PRIMARY KEY,
  area_name VARCHAR(255),
  parent_id INT,
  pysx VARCHAR(255),
  pyqp VARCHAR(255)
);
CREATE TABLE assis_perform (
  assistant_perform_id INT,
  assis_id INT,
  data_total INT,
  order_course_num INT,
  order_course_money DOUBLE,
  consume_course_time INT,
  intro_new_bill_money DOUBLE,
  create_date DATETIME
);
CREATE TABLE attachment (
  attachment_name VARCHAR(255),
  attachment_url VARCHAR(255),
  homework_answer_id INT
);
CREATE TABLE bachelor_score (
  bachelor_score_id INT AUTO_INCREMENT PRIMARY KEY,
  year INT,
  area_id INT,
  score INT,
  type VARCHAR(255)
);
CREATE TABLE call_account_7moor (
  exten VARCHAR(255),
  loginName VARCHAR(255),
  password VARCHAR(255),
  mobile VARCHAR(255),
  callerIDNum VARCHAR(255),
  status INT,
  field7 VARCHAR(255),
  field8 VARCHAR(255),
  field9 VARCHAR(255),
  field10 VARCHAR(255),
  field11 VARCHAR(255),
  field12 VARCHAR(255),
  field13 VARCHAR(255),
  field14 VARCHAR(255),
  field15 VARCHAR(255)
);
CREATE TABLE call_record_detail (
  field1 VARCHAR(255),
  field2 VARCHAR(255),
  field3 VARCHAR(255),
  field4 VARCHAR(255),
  field5 VARCHAR(255),
  field6 VARCHAR(255),
  field7 VARCHAR(255),
  field8 VARCHAR(255),
  field9 VARCHAR(255),
  field10 VARCHAR(255),
  field11 VARCHAR(255),
  field12 VARCHAR(255),
  field13 VARCHAR(255),
  field14 VARCHAR(255),
  field15 VARCHAR(255),
  field16 VARCHAR(255),
  field17 VARCHAR(255),
  field18 VARCHAR(255),
  field19 VARCHAR(255)
);
CREATE TABLE call_record_temp (
  id INT AUTO_INCREMENT PRIMARY KEY,
  student_intention_id INT,
  user_id INT
);
CREATE TABLE card (
  card_id INT AUTO_INCREMENT PRIMARY KEY,
  card_no VARCHAR(255),
  password VARCHAR(255),
  card_type VARCHAR(255),
  card_value VARCHAR(255),
  chan_id VARCHAR(255),
  rule_id INT,
  creator_id INT,
  status INT,
  create_time DATETIME,
  usage_date DATETIME,
  begin_date DATETIME,
  end_date DATETIME,
  owner_id INT
);
CREATE TABLE change_lession (
  change_lession_id INT AUTO_INCREMENT PRIMARY KEY,
  lesson_plan_id INT,
  serial_number VARCHAR(255),
  applicants INT,
  relevance_person INT,
  plan_start_time VARCHAR(255),
  adjust_after_time VARCHAR(255),
  apply_type INT,
  revt_type INT,
  version_name VARCHAR(255),
  reason VARCHAR(255),
  operator_userid INT,
  status INT,
  create_time DATETIME,
  update_time DATETIME,
  handle_status INT
);
CREATE TABLE channel_count (
  channel_id INT,
  channel_num VARCHAR(255),
  channel_describe VARCHAR(255)
);
CREATE TABLE channel_report (
  channel_report_id INT AUTO_INCREMENT PRIMARY KEY,
  ad_id INT,
  new_regist_num INT,
  orders_from_regist INT,
  new_consult_num INT,
  orders_from_consult INT,
  total_money DOUBLE,
  create_time DATETIME,
  last_update_time DATETIME
);
CREATE TABLE chat_record (
  id INT AUTO_INCREMENT PRIMARY KEY,
  study_detail_id INT,
  lesson_plan_id INT,
  user_id INT,
  content TEXT,
  create_time DATETIME,
  quiz_id INT
);
CREATE TABLE class_knowledge_and_homework (
  quiz_id INT,
  stu_image VARCHAR(255),
  teach_image VARCHAR(255),
  home_work_id INT,
  knowledge_id INT,
  knowledge_name VARCHAR(255),
  student_answer TEXT,
  type INT,
  lesson_plan_id INT
);
CREATE TABLE communication_record (
  communication_record_id INT AUTO_INCREMENT PRIMARY KEY,
  student_intention_id INT,
  communication_phone VARCHAR(255),
  start_time DATETIME,
  end_time DATETIME,
  content TEXT,
  next_communication_time DATETIME,
  status INT,
  person_tag INT,
  intention_level INT,
  intention_big_type INT,
  communication_person INT,
  to_deal_with_person INT,
  coil_in INT,
  channel_origin INT,
  adid_id INT,
  tool INT,
  refuse_reason TEXT,
  repeat_coil INT,
  role_code VARCHAR(255),
  revisit INT,
  sale_stage INT,
  communication_type VARCHAR(255)
);
CREATE TABLE consume_record (
  consume_record_id INT AUTO_INCREMENT PRIMARY KEY,
  account_id INT,
  type INT,
  change_source_id INT,
  money DOUBLE,
  coupon INT,
  detail TEXT,
  consume_time DATETIME,
  remaining_money DOUBLE,
  remaining_coupon INT
);
CREATE TABLE count_new_user_transaction (
  count_type VARCHAR(255),
  adid_id INT,
  channel INT,
  coil_in INT,
  new_reg_num INT,
  reg_transaction_num INT,
  new_advisory_num INT,
  advisory_transaction_num INT,
  transaction_num INT,
  transaction_money DOUBLE,
  add_time DATETIME
);
CREATE TABLE coupon (
  status INT,
  last_update_person VARCHAR(255),
  last_update_time DATETIME,
  account_id INT
);
CREATE TABLE creative (
  creative_id INT AUTO_INCREMENT PRIMARY KEY,
  creative_name VARCHAR(255),
  plan_id INT,
  plan_name VARCHAR(255),
  adid_id INT,
  excel_import_log_id INT,
  create_user_id INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  update_user_id INT,
  delete_flag INT DEFAULT 0
);
CREATE TABLE cs_perform (
  create_date DATETIME,
  custom_server_id INT,
  new_inc_num INT,
  deal_num INT,
  deal_money DECIMAL(12,2)
);
CREATE TABLE curr_property_knowledge (
  curr_plan_property_id INT,
  knowledge_id INT
);
CREATE TABLE curr_property_video (
  videoinfo_id INT,
  curr_plan_property_id INT
);
CREATE TABLE curriculum_plans (
  curr_plan_id INT AUTO_INCREMENT PRIMARY KEY,
  curr_plan_num VARCHAR(255),
  curr_plan_name VARCHAR(255),
  big_type_id INT,
  charge_type INT,
  price DOUBLE,
  description TEXT,
  image_url VARCHAR(255),
  detail_url VARCHAR(255),
  by_province VARCHAR(255),
  seach_options TEXT,
  recommend_course VARCHAR(255),
  page_bottom_content TEXT,
  score DOUBLE,
  class_hour INT,
  level INT,
  grade INT,
  status INT,
  update_date DATETIME
);
CREATE TABLE curriculum_plans_property (
  curr_plan_property_id INT AUTO_INCREMENT PRIMARY KEY,
  curr_plan_id INT,
  version_name VARCHAR(255),
  subject_id INT,
  grade_id INT,
  teacher_id INT,
  price DOUBLE,
  class_hour INT,
  times INT,
  lesson_date VARCHAR(255),
  lesson_place VARCHAR(255),
  status INT,
  create_time DATETIME
);
CREATE TABLE curriculum_subject (
  curr_plan_id INT,
  subject_id INT
);
CREATE TABLE ddic (
  ddic_id INT AUTO_INCREMENT PRIMARY KEY,
  type VARCHAR(255),
  code INT,
  value VARCHAR(255),
  parent_code INT,
  description TEXT,
  status INT
);
CREATE TABLE deal_with_lesson_plan (
  lesson_plan_id INT,
  score INT,
  eva_content TEXT,
  status INT,
  by_person VARCHAR(255)
);
CREATE TABLE diagnostic_test (
  diag_test_id INT AUTO_INCREMENT PRIMARY KEY,
  student_id INT,
  by_teacher INT,
  test_paper_id INT,
  test_time DATETIME,
  status INT,
  start_time DATETIME,
  use_time INT,
  true_count INT,
  total_count INT,
  delete_flag INT DEFAULT 0
);
CREATE TABLE drawback_account (
  drawback_account_id INT AUTO_INCREMENT PRIMARY KEY,
  student_id INT,
  account_balance DECIMAL(12,2),
  bank_card_no VARCHAR(255),
  name VARCHAR(255),
  status INT,
  by_person VARCHAR(255),
  bank_name VARCHAR(255)
);
CREATE TABLE evr_admit_rate (
  id INT AUTO_INCREMENT PRIMARY KEY,
  area_id INT
);
CREATE TABLE evr_area_admission_score (
  id INT AUTO_INCREMENT PRIMARY KEY
);
CREATE TABLE evr_check_specialty (
  id INT AUTO_INCREMENT PRIMARY KEY,
  evr_write_info_id INT,
  evr_write_info_temp_id INT,
  check_second_specialty VARCHAR(255),
  check_first_specialty_names VARCHAR(255),
  check_second_specialty_names VARCHAR(255),
  delete_flag INT DEFAULT 0
);
CREATE TABLE evr_diag_result (
  id INT AUTO_INCREMENT PRIMARY KEY,
  evr_write_info_temp_id INT,
  diag_result TEXT,
  quiz_answer TEXT,
  delete_flag INT DEFAULT 0,
  is_sync INT,
  create_date DATETIME
);
CREATE TABLE evr_middle_school_info (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255),
  area_id INT
);
CREATE TABLE evr_report (
  id INT AUTO_INCREMENT PRIMARY KEY,
  write_id INT,
  sys_count_total_score DECIMAL(12,2),
  sys_count_fluctuate_score DECIMAL(12,2),
  school_name VARCHAR(255),
  wllx VARCHAR(255),
  school_area_names VARCHAR(255),
  check_first_specialty_names VARCHAR(255),
  check_second_specialty_names VARCHAR(255),
  time DATETIME,
  is_look INT,
  is_save INT,
  delete_flag INT DEFAULT 0
);
CREATE TABLE evr_report_recommend_school (
  id INT AUTO_INCREMENT PRIMARY KEY,
  report_id INT,
  serial_number INT,
  tjdxlx INT,
  university_name VARCHAR(255),
  specialty_name VARCHAR(255),
  area_name VARCHAR(255),
  school_level VARCHAR(255),
  lql_url VARCHAR(255),
  one_year INT,
  one_score DECIMAL(12,2),
  two_year INT,
  tow_score DECIMAL(12,2)
);
CREATE TABLE evr_specialty_admission_score (
  id INT AUTO_INCREMENT PRIMARY KEY,
  university_specialty_id INT,
  area_id INT,
  wllx INT,
  year INT,
  average_score DOUBLE,
  highest_score DOUBLE,
  last_average_score DOUBLE,
  last_highest_score DOUBLE
);
CREATE TABLE evr_specialty_info (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255),
  parent_id INT,
  type INT,
  pyqp VARCHAR(255),
  pysx VARCHAR(255)
);
CREATE TABLE evr_university_specialty (
  id INT AUTO_INCREMENT PRIMARY KEY,
  university_id INT,
  specialty_id INT
);
CREATE TABLE evr_write_area (
  id INT AUTO_INCREMENT PRIMARY KEY,
  area_id INT,
  write_id INT
);
CREATE TABLE evr_write_area_emp (
  id INT AUTO_INCREMENT PRIMARY KEY,
  area_id INT,
  write_temp_id INT
);
CREATE TABLE evr_write_info (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  school_area_id INT,
  school_name VARCHAR(255),
  middle_school_id INT,
  wllx INT,
  grade INT,
  zyfxms INT,
  area_type INT,
  area_id INT,
  qmykybfs DECIMAL(12,2),
  qmykbkfs DECIMAL(12,2),
  qmykfs DECIMAL(12,2),
  exert_type INT,
  fluctuate_score DECIMAL(12,2),
  gzybl DECIMAL(12,2),
  batch_type INT,
  xxrs INT,
  zsknjpm INT,
  jskcj DECIMAL(12,2),
  wlz_score DECIMAL(12,2),
  yg_ib DECIMAL(12,2),
  gkzf DECIMAL(12,2),
  gkpm INT,
  forecast_score DECIMAL(12,2),
  sys_count_fluctuate_score DECIMAL(12,2),
  sys_count_total_score DECIMAL(12,2),
  remark TEXT,
  delete_flag INT DEFAULT 0,
  write_info_temp_id INT
);
CREATE TABLE evr_write_info_temp (
  id INT AUTO_INCREMENT PRIMARY KEY,
  school_area_id INT,
  school_name VARCHAR(255),
  middle_school_id INT,
  wllx INT,
  grade INT,
  zyfxms INT,
  area_type INT,
  area_id INT,
  qmykybfs DECIMAL(12,2),
  qmykbkfs DECIMAL(12,2),
  qmykfs DECIMAL(12,2),
  exert_type INT,
  fluctuate_score DECIMAL(12,2),
  gzybl DECIMAL(12,2),
  xxrs INT,
  zsknjpm INT,
  jskcj DECIMAL(12,2),
  wlz_score DECIMAL(12,2),
  yg_ib DECIMAL(12,2),
  gkzf DECIMAL(12,2),
  gkpm INT,
  forecast_score DECIMAL(12,2),
  sys_count_fluctuate_score DECIMAL(12,2),
  sys_count_total_score DECIMAL(12,2),
  school_check_status INT,
  batch_type INT,
  school_area_county_id INT
);
CREATE TABLE excel_import_log (
  excel_import_log_id INT AUTO_INCREMENT PRIMARY KEY,
  excel_import_log_name VARCHAR(255),
  import_type INT,
  status INT,
  des VARCHAR(255),
  create_user_id INT
);
CREATE TABLE fee_deduction (
  account_id INT,
  money DECIMAL(12,2),
  curr_plan_id INT,
  last_update_person VARCHAR(255),
  last_update_time DATETIME,
  status INT
);
CREATE TABLE finance_free_lesson_plan (
  finance_free_lesson_plan_id INT AUTO_INCREMENT PRIMARY KEY,
  lesson_plan_id INT,
  curr_plan_id INT,
  score INT,
  eva_content TEXT,
  status INT,
  by_person INT
);
CREATE TABLE form_custom (
  form_custom_id INT AUTO_INCREMENT PRIMARY KEY,
  form_custom_name VARCHAR(255),
  create_user_id INT,
  create_time DATETIME,
  update_user_id INT,
  update_time DATETIME,
  delete_flag INT DEFAULT 0,
  is_use_email INT,
  email_sender VARCHAR(255),
  email_theme VARCHAR(255),
  email_address VARCHAR(255),
  email_content TEXT,
  html_form_code TEXT
);
CREATE TABLE form_custom_data (
  form_custom_data_id INT AUTO_INCREMENT PRIMARY KEY,
  custom_form_id INT,
  status INT,
  adid_no VARCHAR(255),
  data_source VARCHAR(255),
  create_user_id INT,
  create_time DATETIME,
  update_user_id INT,
  update_time DATETIME,
  delete_flag INT DEFAULT 0
);
CREATE TABLE form_custom_data_details (
  form_custom_details_data_id INT AUTO_INCREMENT PRIMARY KEY,
  form_custom_data_id INT,
  col_name VARCHAR(255),
  col_code_name VARCHAR(255),
  col_value TEXT,
  col_type VARCHAR(255)
);
CREATE TABLE form_custom_property (
  form_custom_property_id INT AUTO_INCREMENT PRIMARY KEY,
  form_custom_id INT,
  form_custom_widget_id INT,
  form_custom_widget_value TEXT,
  col_name VARCHAR(255),
  init_value TEXT,
  order_by INT,
  is_require INT,
  is_phone INT,
  is_email INT,
  is_digital INT,
  is_chinese INT,
  is_clear INT,
  is_disabled INT,
  is_readonly INT,
  status INT
);
CREATE TABLE form_custom_widget (
  form_custom_widget_id INT AUTO_INCREMENT PRIMARY KEY,
  widget_name VARCHAR(255),
  widget_type VARCHAR(255),
  widget_code VARCHAR(255),
  widget_content TEXT,
  status INT,
  create_time DATETIME,
  create_user_id INT,
  update_time DATETIME,
  update_user_id INT,
  delete_flag INT DEFAULT 0
);
CREATE TABLE form_custom_widget_log (
  form_custom_widget_log_id INT AUTO_INCREMENT PRIMARY KEY,
  form_custom_widget_id INT,
  old_datas TEXT,
  new_datas TEXT,
  update_time DATETIME,
  update_user_id INT
);
CREATE TABLE hls_ddic (
  hls_ddic_id INT AUTO_INCREMENT PRIMARY KEY,
  type VARCHAR(255),
  code INT,
  value VARCHAR(255),
  parent_code INT,
  status INT,
  create_person INT,
  create_date DATETIME,
  last_update_person INT,
  last_update_date DATETIME
);
CREATE TABLE hls_lql_user (
  hls_user_id INT,
  lql_user_id INT
);
CREATE TABLE hls_task (
  status INT,
  update_time DATETIME,
  related_task VARCHAR(255),
  type INT,
  user_id INT,
  dscp VARCHAR(255)
);
CREATE TABLE home_work (
  home_work_id INT AUTO_INCREMENT PRIMARY KEY,
  lesson_plan_id INT,
  student_id INT,
  teacher_id INT,
  subject_id INT,
  curr_plan_property_id INT,
  type INT,
  status INT,
  start_time DATETIME,
  end_time DATETIME,
  count INT,
  score INT,
  evalution VARCHAR(255),
  update_time DATETIME
);
CREATE TABLE home_work_detail_info (
  Id INT AUTO_INCREMENT PRIMARY KEY,
  home_work_id INT,
  quiz_id INT,
  type INT,
  knowledge_id INT,
  video_info_id INT,
  status INT,
  check_status INT,
  mark_status INT,
  counts INT DEFAULT 0,
  student_answer TEXT,
  answer_content TEXT,
  answer_img VARCHAR(255),
  video_watch_date DATETIME
);
CREATE TABLE home_work_quiz (
  home_work_id INT,
  quiz_id INT
);
CREATE TABLE homework_answer (
  homework_question_id INT,
  answer_content TEXT,
  answer_image_url VARCHAR(255),
  answer_time DATETIME
);
CREATE TABLE homework_question (
  homework_question_id INT AUTO_INCREMENT PRIMARY KEY,
  student_id INT,
  question_time DATETIME,
  teacher_id INT,
  question_status INT,
  question_content TEXT,
  question_image_url VARCHAR(255),
  subject_id INT,
  question_type INT,
  question_no VARCHAR(255),
  homework_detail_info_id INT
);
CREATE TABLE image (
  img_name VARCHAR(255),
  img_byte LONGBLOB
);
CREATE TABLE intention_statistics_report (
  count_type VARCHAR(255),
  adid_id INT,
  coil_in INT,
  know_origin_id INT,
  new_person INT,
  not_connect INT,
  sand_number INT,
  intention_number INT,
  low_intention INT,
  not_intention INT,
  deny_relation INT,
  invalid_data INT,
  dispute_data INT,
  already_apply INT,
  add_time DATETIME
);
CREATE TABLE job (
  job_id INT AUTO_INCREMENT PRIMARY KEY,
  job_name VARCHAR(255)
);
CREATE TABLE job_log (
  id INT AUTO_INCREMENT PRIMARY KEY
);
CREATE TABLE knowledge (
  knowledge_id INT AUTO_INCREMENT PRIMARY KEY,
  knowledge_name VARCHAR(255),
  description TEXT,
  subject_id INT,
  parent_id INT,
  level INT,
  status INT,
  knowledge_comb TEXT,
  location VARCHAR(255),
  stu_image VARCHAR(255),
  teach_image VARCHAR(255),
  quiz_num INT,
  check_status INT,
  checkstatus INT,
  integrity_status INT,
  change_man_id INT,
  check_man_id INT,
  updatetime DATETIME
);
CREATE TABLE knowledge_area (
  Id INT AUTO_INCREMENT PRIMARY KEY,
  knowledge_id INT,
  area VARCHAR(255),
  grade VARCHAR(255),
  season VARCHAR(255),
  status INT
);
CREATE TABLE knowledge_check (
  Id INT AUTO_INCREMENT PRIMARY KEY,
  knowledge_id INT,
  content TEXT,
  type INT,
  createman INT,
  check_man INT,
  createtime DATETIME
);
CREATE TABLE knowledge_depot (
  knowledge_id INT AUTO_INCREMENT PRIMARY KEY,
  knowledge_name VARCHAR(255),
  subject_id INT,
  parent_id INT,
  level INT,
  status INT,
  knowledge_comb TEXT,
  location VARCHAR(255),
  quiz_num INT,
  check_status INT,
  integrity_status INT,
  change_man_id INT,
  updatetime DATETIME
);
CREATE TABLE knowledge_score (
  knowledge_score_id INT AUTO_INCREMENT PRIMARY KEY,
  lesson_plan_id INT,
  knowledge_id INT,
  student_id INT,
  knowledge_score INT,
  original_knowledge_score INT,
  original_knowledge_score_id INT
);
CREATE TABLE lesson_plan (
  lesson_plan_id INT AUTO_INCREMENT PRIMARY KEY,
  new_lesson_plan_id INT,
  lesson_method INT,
  student_score INT,
  lesson_detail TEXT,
  plan_start_time DATETIME,
  plan_end_time DATETIME,
  teacher_enter_time DATETIME,
  student_evaluate TEXT,
  real_start_time DATETIME,
  real_end_time DATETIME,
  feedback TEXT,
  hide_feedback TEXT,
  student_id INT,
  teacher_id INT,
  curr_plan_property_id INT,
  last_update_person INT,
  last_update_time DATETIME,
  apply_lesson_id INT,
  record_url VARCHAR(255),
  record_pass VARCHAR(255),
  status INT,
  send_phone_msg_status INT,
  send_pad_msg_status INT,
  lesson_version INT,
  lesson_type INT,
  history VARCHAR(255),
  student_feedback INT DEFAULT 0,
  teacher_feedback INT,
  subject_id INT,
  curr_plan_id INT,
  start_time DATETIME,
  end_time DATETIME,
  teaching_method INT,
  property_id INT,
  plan_type INT,
  score INT,
  eva_content TEXT
);
CREATE TABLE lesson_plan_info (
  les_plan_info_id INT,
  les_plan_info_name VARCHAR(255),
  detail TEXT,
  lesson_plan_id INT,
  commit_time DATETIME,
  commit_person INT,
  type INT,
  homework_id INT,
  content TEXT,
  lesson_change_couse VARCHAR(255)
);
CREATE TABLE lesson_plan_order (
  order_id INT AUTO_INCREMENT PRIMARY KEY,
  type INT,
  student_intention_id INT,
  status INT,
  earliest_lesson_time DATETIME,
  deal_user_id INT,
  apply_user_id INT,
  apply_time DATETIME,
  chinese_score VARCHAR(255),
  math_score VARCHAR(255),
  english_score VARCHAR(255),
  physics_score VARCHAR(255),
  chemistry_score VARCHAR(255),
  biology_score VARCHAR(255),
  politics_score VARCHAR(255),
  history_score VARCHAR(255),
  geography_score VARCHAR(255),
  it_score VARCHAR(255),
  ranking VARCHAR(255),
  self_evaluation TEXT,
  learning_target VARCHAR(255),
  target_school VARCHAR(255),
  target_major VARCHAR(255),
  special_remarks TEXT,
  operate_time DATETIME
);
CREATE TABLE lesson_plan_quiz (
  order_index DOUBLE,
  quiz_id INT,
  knowledge_id INT,
  knowledge_name VARCHAR(255),
  quiz_source VARCHAR(255),
  question TEXT,
  ans_A TEXT,
  ans_B TEXT,
  ans_C TEXT,
  ans_D TEXT,
  answer TEXT,
  answer_detail TEXT,
  apply_occasion INT,
  difficult_factor INT,
  quiz_type INT,
  stu_answer TEXT,
  homework_id INT,
  type INT,
  lesson_plan_id INT,
  quizNo VARCHAR(255)
);
CREATE TABLE lesson_plan_score (
  id INT AUTO_INCREMENT PRIMARY KEY,
  lesson_complete VARCHAR(255),
  commonuicate_fluent VARCHAR(255),
  teach_quality VARCHAR(255),
  student_supply VARCHAR(255),
  mental_state INT,
  teach_cooperate VARCHAR(255),
  question_expect VARCHAR(255),
  teacher_supply VARCHAR(255),
  study_suggestion TEXT,
  suggest_tutor VARCHAR(255),
  update_time DATETIME
);
CREATE TABLE lessonpay_log (
  lesson_plan_id INT,
  error_count INT,
  description TEXT,
  create_time DATETIME,
  update_time DATETIME,
  create_userid INT,
  update_userid INT
);
CREATE TABLE login_record (
  login_time DATETIME,
  user_id INT
);
CREATE TABLE menu (
  menu_id INT AUTO_INCREMENT PRIMARY KEY,
  menu_name VARCHAR(255),
  url VARCHAR(255),
  node VARCHAR(255),
  type INT
);
CREATE TABLE notice (
  notice_id INT AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(255),
  content TEXT,
  type INT,
  status INT,
  user_id INT,
  origin_id INT,
  create_time DATETIME
);
CREATE TABLE open_class (
  open_class_id INT AUTO_INCREMENT PRIMARY KEY,
  open_class_name VARCHAR(255),
  open_class_subname VARCHAR(255),
  class_image VARCHAR(255),
  grade INT,
  description TEXT,
  status INT,
  group_num VARCHAR(255),
  class_date_time VARCHAR(255),
  praise INT
);
CREATE TABLE open_video (
  open_video_id INT AUTO_INCREMENT PRIMARY KEY,
  open_class_id INT,
  speak_id INT,
  period INT,
  status INT,
  open_video_name VARCHAR(255),
  description TEXT,
  video_image VARCHAR(255),
  video_url VARCHAR(255),
  tea_img_url VARCHAR(255),
  tea_name VARCHAR(255),
  tea_desc TEXT
);
CREATE TABLE operation_log (
  id INT AUTO_INCREMENT PRIMARY KEY,
  operation_type INT,
  operation_desc VARCHAR(255),
  business_name VARCHAR(255),
  operation_content_detail TEXT,
  login_account VARCHAR(255),
  user_name VARCHAR(255),
  create_userid INT,
  create_time DATETIME,
  delete_flag INT DEFAULT 0
);
CREATE TABLE order_curriculum (
  order_curriculum_id INT AUTO_INCREMENT PRIMARY KEY,
  order_id INT,
  user_curriculum_plans_id INT,
  cycle INT,
  rate INT,
  num INT,
  period INT,
  start_time DATETIME,
  teacher_id INT,
  allow_big_class INT
);
CREATE TABLE order_formal_class (
  order_id INT AUTO_INCREMENT PRIMARY KEY
);
CREATE TABLE order_leisure_time (
  leisure_time_id INT AUTO_INCREMENT PRIMARY KEY,
  order_id INT,
  day_of_Week INT,
  start_time DATETIME,
  end_time DATETIME
);
CREATE TABLE order_operate_history (
  operate_id INT AUTO_INCREMENT PRIMARY KEY,
  order_id INT,
  operate_user INT,
  operate_type INT,
  operate_time DATETIME,
  suggestion TEXT
);
CREATE TABLE order_trial_class (
  order_id INT AUTO_INCREMENT PRIMARY KEY,
  subject_ids TEXT
);
CREATE TABLE orderlist (
  order_no VARCHAR(255),
  user_id INT,
  address_id INT,
  curr_plan_property_id INT,
  create_time DATETIME,
  status INT,
  money DOUBLE,
  detail TEXT
);
CREATE TABLE phone_sms_number (
  phone VARCHAR(255),
  number INT,
  update_time DATETIME
);
CREATE TABLE plan (
  plan_id INT AUTO_INCREMENT PRIMARY KEY,
  plan_name VARCHAR(255),
  origin_code INT,
  intention_big_type INT,
  delete_flag INT DEFAULT 0,
  update_time DATETIME,
  update_user_id INT
);
CREATE TABLE prepaid_records (
  prepaid_record_id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  prepaid_amount DOUBLE,
  create_time DATETIME,
  create_person INT,
  type INT,
  type_detail INT,
  description TEXT,
  status INT,
  check_person INT,
  check_time DATETIME,
  serial_number VARCHAR(255),
  order_no VARCHAR(255),
  coupon VARCHAR(255),
  finance_free_lesson_plan_id INT,
  referrer INT,
  unfreeze_regular VARCHAR(255),
  card_id INT,
  youhuiquanhao VARCHAR(255),
  shoudongyouhui VARCHAR(255),
  yhqh_password VARCHAR(255),
  rechangeType VARCHAR(255),
  rechangeSpecificType VARCHAR(255)
);
CREATE TABLE purviewinfo (
  purviewinfo_id INT AUTO_INCREMENT PRIMARY KEY,
  spurviewcode VARCHAR(255),
  snote VARCHAR(255)
);
CREATE TABLE quiz (
  quiz_id INT AUTO_INCREMENT PRIMARY KEY,
  question TEXT,
  question_p TEXT,
  answer TEXT,
  answer_p TEXT,
  ans_A TEXT,
  ans_A_p TEXT,
  ans_B TEXT,
  ans_B_p TEXT,
  ans_C TEXT,
  ans_C_p TEXT,
  ans_D TEXT,
  ans_D_p TEXT,
  options TEXT,
  answer_detail TEXT,
  answer_detail_p TEXT,
  apply_occasion INT,
  difficult_factor INT,
  quiz_source VARCHAR(255),
  knowledge_id INT,
  knowledge_name VARCHAR(255),
  teach_image VARCHAR(255),
  stu_image VARCHAR(255),
  status INT,
  test_paper_no VARCHAR(255),
  record_date DATETIME,
  record_type VARCHAR(255),
  quiz_type INT,
  type INT,
  category INT,
  operate_status INT,
  show_status INT,
  isInfoComplete INT,
  add_userid INT,
  update_userid INT,
  update_time DATETIME,
  rebuild_status INT,
  wrong_count INT
);
CREATE TABLE quiz_audit_log (
  quiz_audit_log_id INT AUTO_INCREMENT PRIMARY KEY,
  change_before_quiz_id INT,
  change_after_quiz_id INT,
  audit_status INT DEFAULT 0,
  audit_desc VARCHAR(255),
  audit_userid INT,
  operation_desc VARCHAR(255),
  delete_flag INT DEFAULT 0,
  create_userid INT,
  create_time DATETIME,
  update_userid INT,
  update_time DATETIME
);
CREATE TABLE quiz_change (
  quiz_change_id INT AUTO_INCREMENT PRIMARY KEY,
  quiz_id INT,
  question TEXT,
  question_p TEXT,
  answer TEXT,
  answer_p TEXT,
  ans_A TEXT,
  ans_A_p TEXT,
  ans_B TEXT,
  ans_B_p TEXT,
  ans_C TEXT,
  ans_C_p TEXT,
  ans_D TEXT,
  ans_D_p TEXT,
  options TEXT,
  answer_detail TEXT,
  answer_detail_p TEXT,
  apply_occasion INT,
  difficult_factor INT,
  quiz_source VARCHAR(255),
  knowledge_id INT,
  knowledge_name VARCHAR(255),
  teach_image VARCHAR(255),
  stu_image VARCHAR(255),
  status INT,
  test_paper_no VARCHAR(255),
  record_date DATETIME,
  record_type VARCHAR(255),
  quiz_type INT,
  type INT,
  category INT,
  operate_status INT,
  show_status INT,
  isInfoComplete INT,
  add_userid INT,
  update_userid INT,
  update_time DATETIME,
  teach_image_before VARCHAR(255),
  quizId INT
);
CREATE TABLE quiz_error (
  id INT AUTO_INCREMENT PRIMARY KEY,
  type INT,
  subject_id INT,
  quiz_id INT,
  knowledge_id INT,
  content TEXT,
  images TEXT,
  quiz_stem VARCHAR(255),
  quiz_answer TEXT,
  quiz_analyze VARCHAR(255),
  quiz_order VARCHAR(255),
  know_error VARCHAR(255),
  know_lack VARCHAR(255),
  status INT,
  create_id INT,
  update_time DATETIME
);
CREATE TABLE quiz_error_log (
  id INT AUTO_INCREMENT PRIMARY KEY,
  quiz_error_id INT,
  type INT,
  user_id INT,
  content TEXT,
  update_time DATETIME
);
CREATE TABLE revt_plan_time (
  revt_plan_id INT AUTO_INCREMENT PRIMARY KEY,
  lesson_plan_id INT,
  start_time DATETIME,
  end_time DATETIME,
  create_person INT,
  status INT,
  commit_person INT,
  commit_time DATETIME,
  is_lession INT DEFAULT 0
);
CREATE TABLE role (
  role_id INT AUTO_INCREMENT PRIMARY KEY,
  role_name VARCHAR(255),
  description TEXT
);
CREATE TABLE role_menu (
  menu_id INT,
  role_id INT
);
CREATE TABLE rolepurviewinfo (
  purviewinfo_id INT,
  role_id INT
);
CREATE TABLE school (
  school_id INT AUTO_INCREMENT PRIMARY KEY,
  school_name VARCHAR(255),
  description TEXT,
  score INT,
  type INT,
  province_id INT,
  school_level VARCHAR(255),
  lql_url VARCHAR(255),
  schoolName VARCHAR(255),
  pyqp VARCHAR(255),
  pysx VARCHAR(255)
);
CREATE TABLE statistics_data (
  data_json TEXT,
  type INT,
  mark VARCHAR(255)
);
CREATE TABLE student (
  student_intention_id INT AUTO_INCREMENT PRIMARY KEY,
  student_id INT,
  phone VARCHAR(255),
  name VARCHAR(255),
  email VARCHAR(255),
  sex INT,
  present_school VARCHAR(255),
  class_name VARCHAR(255),
  exam_year INT,
  wen_like INT,
  student_attribution INT,
  province_id INT,
  goal_school INT,
  student_qq VARCHAR(255),
  parents_identity VARCHAR(255),
  person_tag INT,
  intention_level INT,
  intention_big_type INT,
  create_time DATETIME,
  create_person INT DEFAULT 0,
  status INT,
  know_origin INT,
  by_course_consultant INT,
  by_assistant INT,
  reg_channel INT,
  grade INT,
  family_address VARCHAR(255),
  remark TEXT,
  video_username VARCHAR(255),
  video_password VARCHAR(255),
  by_cour_consu_time DATETIME,
  by_assistant_time DATETIME,
  last_update_person INT,
  last_update_time DATETIME,
  coil_in INT,
  register_by INT,
  adid_Id INT,
  area_id INT,
  study_preference VARCHAR(255),
  class_attribute VARCHAR(255),
  grade_rank VARCHAR(255),
  personal_character VARCHAR(255),
  daily_hobby VARCHAR(255),
  intention_status INT,
  change_reason TEXT,
  subject_ids TEXT,
  parent_name VARCHAR(255),
  first_date DATETIME,
  last_communication_id INT,
  deal_status INT,
  protect_status INT,
  pool_exchange_log_id INT,
  communication_total INT,
  update_coil_date DATETIME,
  submit_userid INT,
  submit_user_type INT,
  submit_time DATETIME,
  first_intention INT,
  pool_status INT,
  communication_status INT,
  track_userid INT,
  signup_time DATETIME,
  earliest_intention INT,
  earliest_communication_id INT,
  first_communication_id INT,
  intention_communication_id INT,
  screenings VARCHAR(255),
  assistance_status INT,
  curriculum_status INT,
  remaining_time DOUBLE,
  sale_stage INT,
  student_no VARCHAR(255),
  delivery_address VARCHAR(255),
  know_origin_new INT,
  coil_in_new INT,
  nation VARCHAR(255),
  birthday DATETIME,
  zip_code VARCHAR(255),
  user_type INT,
  lesson_num INT
);
CREATE TABLE student_activity (
  student_activity_id INT AUTO_INCREMENT PRIMARY KEY,
  student_intention_id INT,
  activity_id INT,
  activity_name VARCHAR(255),
  status INT,
  sign_time DATETIME,
  create_user_id INT,
  create_time DATETIME,
  update_user_id INT,
  update_time DATETIME
);
CREATE TABLE student_answer_history (
  source_id INT,
  source VARCHAR(255),
  quiz_id INT,
  student_id INT,
  answer_img VARCHAR(255),
  answer_content TEXT,
  status INT
);
CREATE TABLE student_change_log (
  student_change_log_id INT AUTO_INCREMENT PRIMARY KEY,
  student_intention_id INT,
  operate_type INT,
  chang_type INT,
  before_person INT,
  after_person VARCHAR(255),
  create_time DATETIME,
  update_time DATETIME,
  create_userid INT,
  update_userid INT
);
CREATE TABLE student_extra_message (
  student_extra_message_id INT AUTO_INCREMENT PRIMARY KEY,
  extra_phone VARCHAR(255),
  belong_to INT,
  parent_relationship VARCHAR(255),
  student_intention_id INT,
  serial_number INT
);
CREATE TABLE student_intention (
  student_intention_id INT AUTO_INCREMENT PRIMARY KEY,
  present_school VARCHAR(255),
  goal_school VARCHAR(255),
  second_phone VARCHAR(255)
);
CREATE TABLE student_remaining_time_record (
  record_id INT AUTO_INCREMENT PRIMARY KEY,
  modify_value VARCHAR(255),
  modify_reason TEXT,
  operate_user_role VARCHAR(255),
  modify_time DATETIME,
  operate_user_id INT,
  modify_type INT,
  student_intention_id INT
);
CREATE TABLE student_status_change_log (
  id INT AUTO_INCREMENT PRIMARY KEY,
  student_intention_id INT,
  before_status INT,
  after_status INT,
  change_reason TEXT,
  create_userid INT,
  create_time DATETIME
);
CREATE TABLE study_blank_page (
  id INT AUTO_INCREMENT PRIMARY KEY,
  study_detail_id INT,
  quiz_id INT
);
CREATE TABLE study_detail (
  id INT AUTO_INCREMENT PRIMARY KEY,
  lesson_plan_id INT,
  url VARCHAR(255),
  quiz_id INT,
  type INT,
  knowledge_id INT
);
CREATE TABLE subject (
  subject_id INT AUTO_INCREMENT PRIMARY KEY,
  subject_name VARCHAR(255),
  description TEXT,
  create_person INT,
  create_date DATETIME,
  status INT
);
CREATE TABLE supervisor_duty (
  next_duty_name VARCHAR(255),
  duty_date DATETIME,
  supervisor_type INT
);
CREATE TABLE supervisor_scheduling (
  duty_date VARCHAR(255),
  duty_type INT,
  user_id INT
);
CREATE TABLE supervisor_weight (
  supervisor_weight_id INT AUTO_INCREMENT PRIMARY KEY,
  start VARCHAR(255),
  end VARCHAR(255),
  supervisor_type INT,
  supervisor_order VARCHAR(255),
  type INT
);
CREATE TABLE sys_constants (
  sys_constants_id INT AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(255),
  `key` VARCHAR(255),
  content TEXT,
  delete_flag INT DEFAULT 0
);
CREATE TABLE sys_department (
  department_id INT AUTO_INCREMENT PRIMARY KEY,
  department_name VARCHAR(255),
  pid INT,
  delete_flag INT DEFAULT 0,
  update_user_id INT,
  update_time DATETIME
);
CREATE TABLE sys_menu (
  menu_id INT AUTO_INCREMENT PRIMARY KEY,
  pid INT,
  level INT,
  fun_name VARCHAR(255),
  url VARCHAR(255),
  menu_type INT,
  is_hidden INT
);
CREATE TABLE sys_role (
  role_id INT AUTO_INCREMENT PRIMARY KEY,
  role_name VARCHAR(255),
  role_code VARCHAR(255),
  role_detail TEXT,
  department_id INT,
  status INT,
  delete_flag INT DEFAULT 0,
  update_user_id INT,
  update_time DATETIME
);
CREATE TABLE sys_role_menu (
  id INT AUTO_INCREMENT PRIMARY KEY,
  role_id INT,
  menu_id INT
);
CREATE TABLE sys_role_subject (
  role_id INT,
  subject_id INT
);
CREATE TABLE sys_user_role (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  role_id INT
);
CREATE TABLE system_feedback (
  id INT AUTO_INCREMENT PRIMARY KEY,
  lesson_plan_id INT,
  sound VARCHAR(255),
  sound_content TEXT,
  system VARCHAR(255),
  system_content TEXT,
  status INT,
  update_time DATETIME
);
CREATE TABLE teacher (
  teacher_id INT AUTO_INCREMENT PRIMARY KEY,
  score INT,
  teach_qq BIGINT,
  qq_personal VARCHAR(255),
  check_status INT,
  account_type INT,
  equipment_type INT,
  equipment_test INT,
  equipment_man INT,
  equipment_time VARCHAR(255),
  is_train INT,
  train_remark TEXT,
  province_id INT,
  area_id INT,
  graduate_college VARCHAR(255),
  good_at_subjects VARCHAR(255),
  graduation_year INT,
  lesson_num INT,
  quarters_type INT,
  quarters_time VARCHAR(255),
  instruction_type INT,
  update_user INT,
  update_time DATETIME
);
CREATE TABLE teacher_area_rel (
  id INT AUTO_INCREMENT PRIMARY KEY,
  teacher_id INT,
  area_id INT
);
CREATE TABLE teacher_lesson_module (
  id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255),
  update_time DATETIME,
  subject_id INT,
  teacher_id INT,
  status INT
);
CREATE TABLE teacher_lesson_module_quiz (
  id INT AUTO_INCREMENT PRIMARY KEY,
  teacher_module_id INT,
  quiz_id INT,
  knowledge_id INT,
  knowledge_name VARCHAR(255),
  quiz_source VARCHAR(255),
  question TEXT,
  ans_A TEXT,
  ans_B TEXT,
  ans_C TEXT,
  ans_D TEXT,
  answer TEXT,
  answer_detail TEXT,
  apply_occasion INT,
  difficult_factor INT,
  quiz_type INT,
  stu_answer TEXT,
  homework_id INT,
  type INT,
  quizNo VARCHAR(255)
);
CREATE TABLE teacher_quiz (
  id INT AUTO_INCREMENT PRIMARY KEY,
  STATUS INT,
  teacher_id INT,
  lesson_plan_id INT,
  content TEXT,
  update_time DATETIME
);
CREATE TABLE teacher_schedule (
  id INT AUTO_INCREMENT PRIMARY KEY,
  status INT,
  schedule_code VARCHAR(255),
  foreign_id INT,
  teacher_id INT
);
CREATE TABLE teacher_subject_rel (
  id INT AUTO_INCREMENT PRIMARY KEY,
  teacher_id INT,
  subject_id INT
);
CREATE TABLE teaching_permission (
  teacher_id INT,
  curr_plan_id INT,
  curr_plan_property_id INT,
  descr VARCHAR(255),
  subject_id INT
);
CREATE TABLE temporary_school_info_table (
  编号 INT,
  省份 VARCHAR(255),
  城市 VARCHAR(255),
  县级 VARCHAR(255),
  学校名 VARCHAR(255)
);
CREATE TABLE test_paper (
  test_paper_id INT AUTO_INCREMENT PRIMARY KEY,
  test_paper_no VARCHAR(255),
  curr_plan_id INT,
  subject_id INT,
  test_paper_name VARCHAR(255),
  description TEXT,
  create_person INT,
  create_date DATETIME,
  status INT
);
CREATE TABLE test_report (
  diag_test_id INT,
  quiz_id INT,
  answer TEXT,
  is_true INT,
  answer_desc VARCHAR(255),
  use_time INT,
  test_report_id INT AUTO_INCREMENT PRIMARY KEY INVISIBLE
);
CREATE TABLE tms_activity (
  id INT AUTO_INCREMENT PRIMARY KEY,
  activity_name VARCHAR(255),
  start_time DATETIME,
  end_time DATETIME,
  delete_flag INT DEFAULT 0,
  create_time DATETIME,
  create_user_id INT,
  update_time DATETIME,
  update_user_id INT
);
CREATE TABLE tms_adid_account (
  id INT AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(255),
  account VARCHAR(255),
  delete_flag INT DEFAULT 0
);
CREATE TABLE tms_adid_import_temp (
  id INT AUTO_INCREMENT PRIMARY KEY,
  batch_no VARCHAR(255),
  adid_no VARCHAR(255),
  adid_type INT,
  account_code VARCHAR(255),
  plan_code VARCHAR(255),
  originality VARCHAR(255),
  generation_date DATETIME,
  only_flag VARCHAR(255),
  up_flag INT
);
CREATE TABLE tms_adid_plan (
  id INT AUTO_INCREMENT PRIMARY KEY,
  code VARCHAR(255),
  plan_name VARCHAR(255),
  delete_flag INT DEFAULT 0,
  create_time DATETIME,
  create_userid INT,
  update_time DATETIME,
  update_userid INT
);
CREATE TABLE tms_adid_query_import_temp (
  id INT AUTO_INCREMENT PRIMARY KEY,
  batch_no VARCHAR(255),
  adid_no VARCHAR(255)
);
CREATE TABLE tms_attachment (
  attachment_id INT AUTO_INCREMENT PRIMARY KEY,
  owner_table_name VARCHAR(255),
  owner_id INT
);
CREATE TABLE tms_call_log (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  student_no VARCHAR(255),
  student_name VARCHAR(255),
  ring_time DATETIME,
  url VARCHAR(255),
  exten VARCHAR(255)
);
CREATE TABLE tms_excel_import_log (
  id INT AUTO_INCREMENT PRIMARY KEY,
  batch_id VARCHAR(255),
  intention_id INT,
  result VARCHAR(255),
  student_name VARCHAR(255),
  phone VARCHAR(255),
  qq_number VARCHAR(255),
  email VARCHAR(255),
  exam_year INT,
  province VARCHAR(255),
  school VARCHAR(255),
  belong_to VARCHAR(255),
  course VARCHAR(255),
  communication VARCHAR(255),
  adid_id INT,
  adid_no VARCHAR(255),
  channel_origin VARCHAR(255),
  coil_in VARCHAR(255),
  activity_id INT,
  create_time DATETIME,
  create_userid INT
);
CREATE TABLE tms_excel_import_temp (
  id INT AUTO_INCREMENT PRIMARY KEY,
  batch_id VARCHAR(255),
  student_name VARCHAR(255),
  phone VARCHAR(255),
  qq_number VARCHAR(255),
  email VARCHAR(255),
  exam_year INT,
  province VARCHAR(255),
  province_id INT,
  school VARCHAR(255),
  course VARCHAR(255),
  course_code INT,
  communication VARCHAR(255),
  adid_id INT,
  adid_no VARCHAR(255),
  channel_origin VARCHAR(255),
  coil_in VARCHAR(255),
  coil_in_code INT,
  belong_to VARCHAR(255),
  activity_id INT,
  activity_is_repeat INT,
  birthday DATETIME,
  qq_repeat_id INT,
  phone_repeat_id INT
);
CREATE TABLE tms_landing_form (
  id INT AUTO_INCREMENT PRIMARY KEY,
  form_name VARCHAR(255),
  delete_flag INT DEFAULT 0
);
CREATE TABLE tms_landing_form_content (
  id INT AUTO_INCREMENT PRIMARY KEY,
  form_id INT,
  content_type INT,
  content_name VARCHAR(255),
  initial_text TEXT,
  content_property VARCHAR(255),
  serial_number INT
);
CREATE TABLE tms_landing_form_result (
  id INT AUTO_INCREMENT PRIMARY KEY,
  form_id INT,
  create_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  result_status INT,
  ip_address VARCHAR(255),
  adid_id INT,
  know_origin INT,
  student_name VARCHAR(255),
  parent_name VARCHAR(255),
  student_sex INT,
  first_phone VARCHAR(255),
  second_phone VARCHAR(255),
  student_qq VARCHAR(255),
  email VARCHAR(255),
  present_school VARCHAR(255),
  exam_year INT,
  exam_type INT,
  intention_big_type INT,
  subject_ids INT,
  area_id INT,
  content TEXT
);
CREATE TABLE tms_learning_situation (
  id INT AUTO_INCREMENT PRIMARY KEY,
  student_intention_id INT,
  operator INT,
  chinese_score VARCHAR(255),
  math_score VARCHAR(255),
  english_score VARCHAR(255),
  physics_score VARCHAR(255),
  chemistry_score VARCHAR(255),
  biology_score VARCHAR(255),
  politics_score VARCHAR(255),
  history_score VARCHAR(255),
  geography_score VARCHAR(255),
  it_score VARCHAR(255),
  ranking VARCHAR(255),
  self_evaluation TEXT,
  learning_target VARCHAR(255),
  target_school VARCHAR(255),
  target_major VARCHAR(255),
  special_remarks TEXT,
  next_learning_time VARCHAR(255),
  audition VARCHAR(255),
  learning_type INT,
  operate_time DATETIME,
  textbook_version VARCHAR(255)
);
CREATE TABLE tms_lesson_plan_history (
  history_id INT AUTO_INCREMENT PRIMARY KEY,
  plan_start_time_before DATETIME,
  plan_end_time_before DATETIME,
  plan_start_time DATETIME,
  plan_end_time DATETIME,
  opt_time DATETIME,
  opt_user INT,
  opt_type INT,
  lesson_plan_id INT
);
CREATE TABLE tms_message (
  id INT AUTO_INCREMENT PRIMARY KEY,
  origin INT,
  chief INT,
  info VARCHAR(255),
  send_time DATETIME,
  send_sms INT
);
CREATE TABLE tms_message_user (
  id INT AUTO_INCREMENT PRIMARY KEY,
  ms_id INT,
  receive_user_id INT,
  is_read INT,
  read_time DATETIME
);
CREATE TABLE tms_pool_exchange_log (
  id INT AUTO_INCREMENT PRIMARY KEY,
  intention_id INT,
  into_pool_date DATETIME,
  mode INT,
  reason VARCHAR(255),
  role_code VARCHAR(255),
  track_userid INT,
  pool_status INT,
  create_userid INT,
  new_intention INT
);
CREATE TABLE tms_qc_operation_log (
  id INT AUTO_INCREMENT PRIMARY KEY,
  tb_id INT,
  business_code VARCHAR(255),
  description TEXT,
  create_userid INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP
);
CREATE TABLE tms_qc_operation_log_detail (
  id INT AUTO_INCREMENT PRIMARY KEY,
  log_id INT,
  field VARCHAR(255),
  name VARCHAR(255),
  new_value TEXT,
  old_value TEXT
);
CREATE TABLE tms_recycle_rule (
  id INT AUTO_INCREMENT PRIMARY KEY,
  person_type INT,
  type INT,
  name VARCHAR(255),
  intention_status INT,
  hour_time DOUBLE,
  pool_status INT,
  priority_level INT,
  is_enabled INT,
  delete_flag INT DEFAULT 0,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  create_userid INT,
  update_userid INT,
  nums INT
);
CREATE TABLE tms_scheduling (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  shift_id INT,
  scheduling_date DATETIME,
  delete_flag INT DEFAULT 0
);
CREATE TABLE tms_shift_configure (
  id INT AUTO_INCREMENT PRIMARY KEY,
  serial_number INT,
  name VARCHAR(255),
  start_date DATETIME,
  end_date DATETIME,
  color VARCHAR(255),
  is_enabled INT,
  shift_type INT
);
CREATE TABLE tms_student_activity (
  id INT AUTO_INCREMENT PRIMARY KEY,
  student_id INT,
  activity_id INT,
  sign_time DATETIME,
  attend_status INT,
  content TEXT,
  delete_flag INT DEFAULT 0,
  create_id INT,
  create_time DATETIME,
  update_id INT,
  update_time DATETIME
);
CREATE TABLE tms_student_intention_lesson (
  id INT AUTO_INCREMENT PRIMARY KEY,
  serial_number INT,
  intention_id INT,
  course_code INT
);
CREATE TABLE tms_toplimit_configure (
  id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT
);
CREATE TABLE topic (
  topic_id INT AUTO_INCREMENT PRIMARY KEY,
  userids TEXT,
  nums INT,
  name VARCHAR(255),
  type INT,
  update_time DATETIME
);
CREATE TABLE trotting_horse (
  trotting_horse_id INT AUTO_INCREMENT PRIMARY KEY,
  name VARCHAR(255),
  url VARCHAR(255),
  to_page_url VARCHAR(255),
  type INT
);
CREATE TABLE user_abc (
  user_id INT,
  abc_list TEXT
);
CREATE TABLE user_address (
  address_id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  area_id INT,
  address_detail TEXT,
  postalcode VARCHAR(255),
  receiver_name VARCHAR(255),
  tel VARCHAR(255),
  phone VARCHAR(255),
  address_mark VARCHAR(255),
  status INT,
  email VARCHAR(255)
);
CREATE TABLE user_curriculum_plans (
  user_curriculum_plans_id INT AUTO_INCREMENT PRIMARY KEY,
  curr_plan_id INT,
  student_id INT,
  buy_date DATETIME,
  status INT,
  residue_hour INT,
  property_id INT,
  first_apply INT,
  opt_user INT,
  sign_up_id INT
);
CREATE TABLE user_info (
  user_id INT AUTO_INCREMENT PRIMARY KEY,
  phone VARCHAR(255),
  password VARCHAR(255),
  user_type INT,
  name VARCHAR(255),
  age INT,
  sex INT,
  email VARCHAR(255),
  reg_date DATETIME,
  area_id INT,
  status INT,
  delete_flag INT DEFAULT 0,
  head_image_url VARCHAR(255),
  is_receive_msg INT DEFAULT 1,
  is_relevance INT,
  job_number VARCHAR(255),
  virtual_name VARCHAR(255),
  password_state INT
);
CREATE TABLE user_info_role (
  user_id INT,
  role_id INT
);
CREATE TABLE user_offline_record (
  user_id INT,
  offline_time DATETIME
);
CREATE TABLE user_open_video_record (
  user_open_video_record_id INT AUTO_INCREMENT PRIMARY KEY,
  student_id INT,
  start_time DATETIME,
  video_id INT,
  status INT
);
CREATE TABLE user_relation (
  user_relation_id INT AUTO_INCREMENT PRIMARY KEY,
  user_id INT,
  user_pid INT
);
CREATE TABLE user_sign_up_subject (
  sign_up_id INT,
  subject_id INT,
  user_sign_up_subject_id INT AUTO_INCREMENT PRIMARY KEY
);
CREATE TABLE user_video_notes (
  Id INT AUTO_INCREMENT PRIMARY KEY,
  home_work_detail_info_id INT,
  student_id INT,
  note_content TEXT,
  add_time DATETIME,
  play_time INT
);
CREATE TABLE v_evr_specialty_admission (
  year INT,
  wllx VARCHAR(255),
  area_name VARCHAR(255),
  area_pyqp VARCHAR(255),
  area_pysx VARCHAR(255),
  name VARCHAR(255),
  specialty_pyqp VARCHAR(255),
  specialty_pysx VARCHAR(255),
  school_name VARCHAR(255),
  school_pyqp VARCHAR(255),
  school_pysx VARCHAR(255),
  average_score INT,
  highest_score INT,
  lqpc VARCHAR(255),
  school_url VARCHAR(255),
  specialty_url VARCHAR(255)
);
CREATE TABLE video_modle (
  id INT AUTO_INCREMENT PRIMARY KEY,
  title VARCHAR(255),
  description TEXT,
  subject_id INT,
  user_id INT,
  status INT,
  update_time DATETIME
);
CREATE TABLE video_modle_rel (
  id INT AUTO_INCREMENT PRIMARY KEY,
  modle_id INT,
  video_id INT,
  is_must INT,
  status INT,
  user_id INT
);
CREATE TABLE video_modle_student (
  id INT AUTO_INCREMENT PRIMARY KEY,
  modle_id INT,
  student_id INT,
  status INT
);
CREATE TABLE videoinfo (
  videoinfo_id INT AUTO_INCREMENT PRIMARY KEY,
  knowledge_id INT,
  title VARCHAR(255),
  description TEXT,
  url VARCHAR(255),
  video_image VARCHAR(255),
  video_no VARCHAR(255),
  question_no VARCHAR(255),
  teacher_name VARCHAR(255),
  is_modle_use INT DEFAULT 0,
  create_time DATETIME,
  create_userid INT,
  update_time DATETIME,
  update_userid INT
);
CREATE TABLE view_area (
  ci_id INT,
  pro_id INT,
  co_id INT
);
CREATE TABLE voip (
  id INT AUTO_INCREMENT PRIMARY KEY
);
CREATE TABLE wrong_notebook (
  id INT AUTO_INCREMENT PRIMARY KEY,
  quiz_id INT,
  student_id INT,
  status INT,
  teacher_id INT,
  homework_detail_info_id INT,
  add_time DATETIME,
  source VARCHAR(255),
  source_id INT,
  subject_id INT,
  knowledge_id INT
);
CREATE FUNCTION queryssArea(aid INT) RETURNS INT READS SQL DATA
  RETURN (WITH RECURSIVE up AS (SELECT id, parent_id FROM area WHERE id = aid
    UNION SELECT a.id, a.parent_id FROM area a JOIN up ON a.id = up.parent_id)
    SELECT id FROM up WHERE parent_id = 0 LIMIT 1);
CREATE PROCEDURE delete_open_video(p_id INT, p_flag INT, p_rt VARCHAR(255))
  UPDATE open_video SET status = 0 WHERE open_video_id = p_id;
CREATE SEQUENCE adid_count;
CREATE SEQUENCE card_no;
CREATE SEQUENCE quiz_no;
CREATE SEQUENCE red_package;
CREATE SEQUENCE test_paper_no;
CREATE SEQUENCE video_question_no;
CREATE SEQUENCE widget_no;
