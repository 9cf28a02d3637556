/*
 * Imports Word (.docx) quiz documents, checks them, cuts each question block into fields and
 * stores one QuizChange row per question. It also renders quizzes and knowledge summaries as
 * teacher and student HTML, turns that HTML into images, uploads the images and saves their URLs.
 * Every import first runs a checker (checkUpWord or checkUpWordOnly). That check proves the tag
 * markers exist and are in order, so the parsing loop can cut fields by index without re-checking
 * them all. Edits are stored as QuizChange rows that QuizAuditLog later copies into Quiz on
 * approval, while the injected DAOs and the tag and subject-prefix constants are shared by all
 * methods.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.QuitManageDao;
import com.braravik.base.dao.QuizAuditLogDao;
import com.braravik.base.dao.QuizChangeDao;
import com.braravik.base.dao.QuizDao;
import com.braravik.base.dao.SubjectDao;
import com.braravik.base.dao.impl.QuizAuditLogDaoImpl;
import com.braravik.base.dao.impl.QuizChangeDaoImpl;
import com.braravik.base.dao.impl.QuizDaoImpl;
import com.braravik.base.dao.impl.QuizManageDaoImpl;
import com.braravik.base.dao.impl.SubjectDaoImpl;
import com.braravik.base.entity.DDIC;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Quiz;
import com.braravik.base.entity.QuizAuditLog;
import com.braravik.base.entity.QuizChange;
import com.braravik.base.entity.Subject;
import com.braravik.base.entity.SysConstants;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.exception.lms.WordAnalysisResourceException;
import com.braravik.base.service.lms.QuitManageService;
import com.braravik.base.util.CommonHelper;
import com.braravik.base.util.Constants;
import com.braravik.base.util.FileAccessUtil;
import com.braravik.base.util.HtmlToImage;
import com.braravik.base.util.ReadWord;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.entity.AccessResult;
import com.braravik.framework.common.util.FileUtils;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.exception.FileAccessException;
import com.braravik.framework.logging.LoggerFactory;
import com.braravik.framework.net.file.FileAccess;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDocument1;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;
import org.slf4j.Logger;

/**
 * 试题管理
 *
 */
public class QuitManageServiceImpl implements QuitManageService {

    @Bean(thisClass = QuizManageDaoImpl.class)
    private QuitManageDao quitManageDao;

    /**
     * Subject DAO used only by the two subject-listing methods.
     */
    @Bean(thisClass = SubjectDaoImpl.class)
    private SubjectDao subjectDao;
    
    /**
     * Quiz DAO, used to keep quizzes in step after knowledge edits or moves and to read and write
     * Quiz rows during audit.
     */
    @Bean(thisClass = QuizDaoImpl.class)
    private QuizDao quizDao;

    /**
     * Audit-log DAO: updateQuiz inserts a log row linking the old and new quiz ids, and
     * QuizAuditLog later marks it approved or rejected.
     */
    @Bean(thisClass = QuizAuditLogDaoImpl.class)
    private QuizAuditLogDao quizAuditLogDao;

    /**
     * Change DAO for manual edits and the audit lists. Its checkExists blocks a second edit while
     * one is still pending.
     */
    @Bean(thisClass = QuizChangeDaoImpl.class)
    private QuizChangeDao quizChangeDao;

    /**
     * Marker that separates a knowledge document's heading from its summary text. It is only
     * looked for in the text before the first RESOURCE marker.
     */
    private final String COMB = "【知识定位与梳理】";
    /**
     * Marker that opens every question block; splitting the whole text on it gives one array
     * element per question, plus a leading element for the heading.
     */
    private final String RESOURCE = "【试题来源】";
    /**
     * The question, answer, detail, knowledge, occasion and difficulty markers must appear in this
     * order in each block, and OPTIONS is optional. The parser cuts each field as the text between
     * one marker and the next.
     */
    private final String QUESTION = "【题目】";
    private final String OPTIONS = "【选项】";
    private final String ANSWER = "【答案】";
    private final String ANSWERDETAIL = "【解析】";
    private final String KNOWLEDGE = "【知识点】";
    private final String APPLYTO = "【适用场合】";
    private final String DIFFICULT = "【难度系数】";
    /**
     * Manual page-break marker inside a knowledge summary. updateComb renders each piece between
     * markers as its own pair of images.
     */
    private final String PAGEIMAGE = "【分页】";

    /**
     * Two-letter subject prefixes that getSub returns and getCode puts in front of the sequence
     * number to form a test-paper number.
     */
    private final String CHINESE = "CH";
    private final String MATH = "MA";
    private final String ENGLISH = "EN";
    private final String PHYSICS = "PH";
    private final String CHEMISTRY = "CM";
    private final String BIOLOGY = "BI";
    private final String HISTORY = "HI";
    private final String GEOGRAPHY = "GE";
    private final String POLITICAL = "PO";
    /**
     * Returned by getSub for any subject name that matches none of the listed cases.
     */
    private final String COMPUTER = "CO";
    

    /**
     * Used only when uploading an inline base64 image fails.
     */
    Logger logger = LoggerFactory.getLogger(QuitManageServiceImpl.class);

    @Override
    public List<Subject> findAllSubject() throws Exception {
        return subjectDao.findAllSubject();
    }

    /**
     * Plain delegates to the DAOs; no extra checks or mapping are done here.
     */
    @Override
    public List<Knowledge> findKnowledge(Integer subjectId) throws Exception {
        return quitManageDao.findKnowledge(subjectId);
    }

    @Override
    public List<Knowledge> findKonwledgeByparentId(Integer konwledgeId) throws Exception {
        return quitManageDao.findKonwledgeByparentId(konwledgeId);
    }

    /**
     * Imports a Word file of questions under third-level knowledge point thirdId. It saves the
     * file locally, rejects any file with tables, checks all blocks and then inserts one
     * QuizChange per RESOURCE block. subjectId, firstId and secondId are not read here; the
     * subject prefix is found by walking up from thirdId.
     */
    @Override
    public boolean uploadKnowledge(Integer subjectId, Integer firstId, Integer secondId, Integer thirdId, MultipartFile wordFile,
            MultipartFile htmFile, MultipartFile imageFile)
            throws Exception {

        // Only the file-name suffix is checked, and it is case-sensitive, so a name ending in
        // ".DOCX" is rejected.
        String wordName = wordFile.getOriginalFilename();
        if (!wordName.endsWith(".docx")) {
            throw new WordAnalysisResourceException("word必须是docx格式");
        }

        // The HTML and zip names are checked only when both files are given. If just one is given,
        // neither is checked.
        if (htmFile != null && imageFile != null) {
            // html文档必须是htm或html格式，图片必须是zip格式
            String htmlName = htmFile.getOriginalFilename();
            if (!htmlName.endsWith(".htm") && !htmlName.endsWith(".html")) {
                throw new WordAnalysisResourceException("html文档必须是htm、html格式");
            }

            String imageName = imageFile.getOriginalFilename();
            if (!imageName.endsWith(".zip")) {
                throw new WordAnalysisResourceException("图片必须是zip格式");
            }
        }



        // 上传知识点文档
        String wordpath = localWordPath(wordFile);
        // The bytes are written to disk because both the reader and the table probe below take
        // streams, and getTablesInfo reopens the file by path. Each of the two calls opens its own
        // stream, since a stream read by one call can't be reread by the other.
        FileUtils.createFile(wordpath, wordFile.getBytes());// 保存word到本地

        String word = ReadWord.readWord(new BufferedInputStream(new FileInputStream(wordpath)));
        boolean bTable = ReadWord.isExistTable(new BufferedInputStream(new FileInputStream(wordpath)));
        // A document with any table is rejected with the table count and the text just before the
        // first table. The local file is deleted only on the other branch, after reading is done.
        if (bTable) {
            Map<String, Object> map = getTablesInfo(wordpath);
            throw new WordAnalysisResourceException("word存在" + map.get("count") + "个表格，第一个表格在 \"" + map.get("beforeStr") + "\" 之后！");
        } else {
            // 删除本地word文件
            FileUtils.deleteFile(wordpath);
            // 解析并验证word，进行知识点比对
            checkUpWord(word, thirdId);
            // 解析word的结构,截取题目、选项、答案、解析、知识点、适用场合、难度系数
            Knowledge knowledgeEntity = quitManageDao.gerKnowledge(thirdId);
           
            // Every question in the file is filed under the same third-level knowledge point. That
            // point's name was already matched against each block's KNOWLEDGE text by checkUpWord.
            Integer knowledgeId = thirdId;
            String knowledgeName = knowledgeEntity.getKnowledgeName();
            // The subject prefix is looked up once for the whole file; getCode then adds a fresh
            // sequence number for each question.
            String sub =getSub(knowledgeId);
            // Escaped sup, sub, u and br tags are turned back into markup before splitting, so
            // they are kept in the stored fields.
            word = replaceSpecial(word);
            // Element 0 holds the text before the first marker and is skipped by the loop. For
            // "H【试题来源】s1【题目】q..." the array is ["H", "s1【题目】q..."], and question 1 is quizs[1].
            String[] quizs = word.split(RESOURCE);
            for (int i = 1; i < quizs.length; i++) {// 第0项，排除掉
                Boolean isOptions = true;
                String quiz = quizs[i];
                int off = 0;
                // off and len walk through the block: off is the start of the current field and
                // len is the index of the next marker, so each field is quiz.substring(off, len).
                int len = quiz.indexOf(QUESTION);
                if (len == -1) {
                    throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
                }
                // The source text is everything from the start of the block up to the QUESTION
                // marker.
                String resource = quiz.substring(off, len).trim();

                off = len + QUESTION.length();
                len = quiz.indexOf(OPTIONS);
                String question = "";
                String options = "";
                // Without an OPTIONS marker the question runs up to ANSWER, and options stays ""
                // for the whole iteration. Later code uses that empty string to tell fill-in
                // questions from choice questions.
                if (len == -1) {
                    isOptions = false;
                    len = quiz.indexOf(ANSWER);
                    if (len == -1) {
                        throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
                    }
                    question = quiz.substring(off, len).trim();

                } else {
                    // With OPTIONS, the question ends at OPTIONS and the options run from after
                    // OPTIONS to ANSWER.
                    question = quiz.substring(off, len).trim();
                    off = len + OPTIONS.length();
                    len = quiz.indexOf(ANSWER);
                    if (len == -1) {
                        throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
                    }
                    // checkUpWord has already proved that A．, B．, C． and D． all appear in order.
                    // Without that, the substrings in formatOption would get bad indexes.
                    options = quiz.substring(off, len).trim();
                    // 格式化选项，去掉选项中的换行
                    options = formatOption(options);
                }

                off = len + ANSWER.length();
                len = quiz.indexOf(ANSWERDETAIL);

                if (len == -1) {// 检查标签数量
                    throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
                }

                // Line breaks are removed from the answer only for questions without options. A
                // choice answer keeps its markup before the trim.
                String answer = quiz.substring(off, len);
                if ("".equals(options)) {
                    answer = answer.replaceAll("<br/>", "").replaceAll("<br />", "");
                }
                answer = answer.trim();

                // The answer detail ends at KNOWLEDGE. The knowledge text itself is not stored
                // from the block; the knowledge point's own name is used instead.
                off = len + ANSWERDETAIL.length();
                len = quiz.indexOf(KNOWLEDGE);
                if (len == -1) {
                    throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
                }
                String answerdetail = quiz.substring(off, len).trim();

                // off is found from APPLYTO directly, skipping the knowledge text; checkUpWord has
                // already placed APPLYTO after KNOWLEDGE.
                off = quiz.indexOf(APPLYTO) + APPLYTO.length();
                len = quiz.indexOf(DIFFICULT);
                if (len == -1) {
                    throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
                }
                String applyto = quiz.substring(off, len).replaceAll("<br/>", "").replaceAll("<br />", "").trim();



                // The difficulty is the rest of the block after DIFFICULT. Removing "&nbsp" leaves
                // any following semicolon, which parseInt would then reject.
                off = len + DIFFICULT.length();
                len = quiz.length();
                String difficult = quiz.substring(off, len).replaceAll("<br/>", "").replaceAll("<br />", "").replaceAll("&nbsp", "").trim();
                // 插入数据库

                QuizChange entity = new QuizChange();
                entity.setAnswer(answer);
                entity.setAnswerDetail(answerdetail);
                // The stored occasion is the code of the first dictionary entry whose value
                // appears in the text. checkUpWord has already rejected blocks where no entry
                // matches.
                entity.setApplyOccasion(getApplyTo(applyto));


                try {
                    // checkUpWord has already parsed this value and checked the range 0 to 5, so
                    // this parse fails only if the text differs after replaceSpecial.
                    entity.setDifficultFactor(Integer.parseInt(difficult.replaceAll("<br/>", "").replaceAll("<br />", "").replaceAll("&nbsp", "").trim()));
                }
                catch (Exception e1) {

                   
                    // The error message removes every tag and all whitespace from the block, so a
                    // long block shows as one compact string.
                    throw new WordAnalysisResourceException(String.format("第%1$s题难度系数格式不对!%2$s", i, quiz.replaceAll("</?[^>]+>", "").replaceAll("\\s*|\t|\r|\n", "")));
                }
               

                entity.setKnowledgeId(knowledgeId);
                entity.setKnowledgeName(knowledgeName);

                entity.setOptions(options);
                // Blocks without options are stored with category 1 and type 3; choice blocks get
                // category 2 and type 4.
                if (options == null || options.trim().length() <= 0) {// 判断是否有选项
                    entity.setCategory(1);
                    entity.setType(3);
                }
                else {
                    // Each option is the text from after its two-character marker up to the next
                    // marker, with breaks removed. For "A．1<br/>B．2<br/>C．3<br/>D．4<br/>", ansA is
                    // "1" and ansD is "4".
                    entity.setAnsA(options.substring(options.indexOf("A．") + 2, options.indexOf("B．")).replaceAll("<br/>", "").replaceAll("<br />", ""));
                    entity.setAnsB(options.substring(options.indexOf("B．") + 2, options.indexOf("C．")).replaceAll("<br/>", "").replaceAll("<br />", ""));
                    entity.setAnsC(options.substring(options.indexOf("C．") + 2, options.indexOf("D．")).replaceAll("<br/>", "").replaceAll("<br />", ""));
                    entity.setAnsD(options.substring(options.indexOf("D．") + 2).replaceAll("<br/>", "").replaceAll("<br />", ""));
                    entity.setCategory(2);
                    entity.setType(4);
                }

                // Fixed status values for every Word-imported row: operate 0, show 1, info
                // complete 1, status 1.
                entity.setOperateStatus(0);
                entity.setShowStatus(1);
                entity.setIsinfocomplete(1);
                entity.setRecordDate(new Date());
                entity.setStatus(1);
                entity.setQuestion(question);
                entity.setQuizSource(resource);
                // The record type "1" is written for Word imports; the manual path in
                // uploadQuizChange writes "2".
                entity.setRecordType("1");
                // getCode asks the DAO for the next sequence number on each call, so every
                // question in the file gets its own test-paper number.
                entity.setTestPaperNo(getCode(sub));

                // Each question is inserted on its own. On failure, the message gives the root
                // cause, the question's index and its compacted text.
                try {
                    quitManageDao.insertQuizChange(entity);

                } catch (Exception e) {
                    throw new Exception(CommonHelper.getRealException(e).getMessage() + "【题目】" + i + quiz.replaceAll("</?[^>]+>", "").replaceAll("\\s*|\t|\r|\n", ""));
                }
            }
        }

        // Reaching this point means every block was inserted; every failure path throws instead of
        // returning false.
        return true;
    }
    
    /**
     * Stores only the knowledge summary of a Word file: the text between the COMB marker and the
     * first RESOURCE marker goes into knowledge_comb. It does not insert questions. It runs the
     * same name and table checks as the question import.
     */
    @Override
    public boolean uploadKnowledgeOnly(Integer subjectId, Integer firstId, Integer secondId, Integer thirdId, MultipartFile wordFile,
            MultipartFile htmFile, MultipartFile imageFile)
            throws Exception {

        String wordName = wordFile.getOriginalFilename();
        if (!wordName.endsWith(".docx")) {
            throw new WordAnalysisResourceException("word必须是docx格式");
        }

        if (htmFile != null && imageFile != null) {
            // html文档必须是htm或html格式，图片必须是zip格式
            String htmlName = htmFile.getOriginalFilename();
            if (!htmlName.endsWith(".htm") && !htmlName.endsWith(".html")) {
                throw new WordAnalysisResourceException("html文档必须是htm、html格式");
            }

            String imageName = imageFile.getOriginalFilename();
            if (!imageName.endsWith(".zip")) {
                throw new WordAnalysisResourceException("图片必须是zip格式");
            }
        }



        // 上传知识点文档
        String wordpath = localWordPath(wordFile);
        FileUtils.createFile(wordpath, wordFile.getBytes());// 保存word到本地

        // 读取word内容
        String word = ReadWord.readWord(new FileInputStream(wordpath));
        boolean bTable = ReadWord.isExistTable(new FileInputStream(wordpath));
        if (bTable) {
            Map<String, Object> map = getTablesInfo(wordpath);
            throw new WordAnalysisResourceException("word存在" + map.get("count") + "个表格，第一个表格在 \"" + map.get("beforeStr") + "\" 之后！");
        } else {

            FileUtils.deleteFile(wordpath);
            // Checks that the heading before COMB equals the knowledge point's name and that COMB
            // exists, so the split below is known to have at least two pieces.
            checkUpWordOnly(word, thirdId);

            Knowledge knowledgeEntity = quitManageDao.gerKnowledge(thirdId);
            Integer knowledgeId = thirdId;
            knowledgeEntity.getKnowledgeName();
           
            getSub(knowledgeId);
            // When both the HTML and the zip are given, every image in the zip is uploaded first.
            // The file name is mapped to its returned URL so the re-read text can point at
            // uploaded images.
            if (htmFile != null && imageFile != null) {
                // The zip is saved under a random name that keeps the original extension, taken
                // from the last dot of the upload's name.
                String zippath = Constants.IMAGE_DIR + ToolUtils.getUUID() + imageFile.getOriginalFilename().substring(imageFile.getOriginalFilename().lastIndexOf("."), imageFile.getOriginalFilename().length());
                FileUtils.createFile(zippath, imageFile.getBytes());// 保存图片压缩包到本地
                Map<String, String> imageUrl = new HashMap<String, String>();
                // Each unzipped entry is read as an array of the file bytes and then the entry
                // name; the casts below depend on that order.
                List<Object[]> imageList = FileUtils.unZipFilesToBytes(zippath, null);
                for (Object[] objects : imageList) {
                    AccessResult<String> accessResult = null;
                    try {
                        accessResult = FileAccessUtil.getFileAccess().addTest((byte[]) objects[0], (String) objects[1]);
                    }
                    catch (Exception e) {
                        // Any upload exception stops the whole import with one generic message;
                        // images uploaded before it are not removed.
                        throw new Exception("图片上传到服务器失败");
                    }
                    imageUrl.put((String) objects[1], (String) accessResult.getResult());
                }
                // 读取带图片的word
                word = ReadWord.readWord(wordFile.getInputStream(), htmFile.getInputStream(), imageUrl);
                FileUtils.deleteFile(zippath);
            }
            

            word = replaceSpecial(word);
            String[] quizs = word.split(RESOURCE);
            // Takes the text after the first COMB marker in the heading part. For
            // "Title【知识定位与梳理】summary【试题来源】..." it stores "summary"; if COMB appears twice, only
            // the text between the two markers is kept.
            String kownledgeComb = quizs[0].split(COMB)[1];

            Object[] params = {kownledgeComb, knowledgeId};
            // Parameterized update, so the summary text is passed as a bound value rather than
            // joined into the SQL.
            quitManageDao.execute("update knowledge set knowledge_comb = ? where knowledge_id = ?", params);

        }
        return true;
    }

    /**
     * 本地保存word的路径，只取上传文件名的最后一段
     */
    private String localWordPath(MultipartFile wordFile) {
        // A random prefix gives each upload its own local path.
        return Constants.IMAGE_DIR + ToolUtils.getUUID() + new File(wordFile.getOriginalFilename()).getName();
    }

    /**
     * 获取表格信息
     * 
     * @param wordpath word路径
     * @throws IOException
     * @throws FileNotFoundException
     */
    private Map<String, Object> getTablesInfo(String wordpath) throws FileNotFoundException, IOException {
        // Reports how many tables the document has and the text just before the first one, for the
        // rejection message. The body is walked in document order with an XmlBeans cursor.
        XWPFDocument word = new XWPFDocument(new FileInputStream(wordpath));

        Map<String, Object> map = new HashMap<String, Object>();
        // The count comes from POI's table list for the whole document; the walk below stops at
        // the first table.
        map.put("count", word.getTables().size());

        CTDocument1 ctDocument = word.getDocument();
        XmlCursor cursor = ctDocument.getBody().newCursor();
        StringBuffer sb = new StringBuffer();
        cursor.selectPath("./*");
        while (cursor.toNextSelection()) {
            XmlObject xmlObj = cursor.getObject();
            if (xmlObj instanceof CTP) {
                CTP ctp = (CTP) xmlObj;
                // Each raw paragraph is wrapped in a throwaway XWPFParagraph only to read its
                // runs. Runs whose text is empty are written as ",," so gaps stay visible in the
                // message.
                XWPFParagraph p = new XWPFParagraph(ctp, new XWPFDocument());
                List<XWPFRun> runList = p.getRuns();// 段落字符
                for (XWPFRun xwpfRun : runList) {
                    if (!"".equals(xwpfRun.toString())) {
                        sb.append(xwpfRun.toString());
                    } else {
                        sb.append(",,");
                    }
                }

            } else if (xmlObj instanceof CTTbl) {
                String temp = sb.toString();
                // At most the last 69 characters are kept. With 100 characters collected the
                // result is substring(31, 100); with exactly 70 the whole text is kept, and with
                // no paragraph before the table it is "".
                map.put("beforeStr", temp.length() > 70 ? temp.substring(temp.length() - 69, temp.length()) : temp);
                break;
            }
        }
        // Frees the cursor; if no table is found, "beforeStr" is never set and the caller's
        // message shows null.
        cursor.dispose();

        return map;
    }

    /**
     * 格式化上传数据，末尾补换行标签
     * 
     * @param laber
     * @return
     */
    private String formatLabel(String laber) {
        // Adds "<br/>" unless the trimmed text already ends in "<br/>" or "<br>". "abc" becomes
        // "abc<br/>", but "abc<br />" gets a second break, because that spelling is not checked.
        if (StringUtils.isNotEmpty(laber) && !laber.trim().endsWith("<br/>") && !laber.trim().endsWith("<br>")) {
            return laber + "<br/>";
        } else if (StringUtils.isEmpty(laber)) {
            return laber + "<br/>";
        } else {
            return laber;
        }
    }

    /**
     * 获取字体
     * 
     * @return
     */
    private String getFontStyle() {
        // Reads the font from the first dictionary entry of type TP044. If there is none, a fixed
        // fallback font name is used.
        List<DDIC> ddics = AppContext.findDdicByType("TP044");
        if (ddics == null || ddics.size() == 0) {
            return "Microsoft Yahei";
        }
        return ddics.get(0).getValue();
    }

    /**
     * 渲染内容到富文本框中，并手动添加题目类型
     * 
     * @param content 内容
     * @param type 题目类型
     * @return
     */
    protected String rendtoSingleHtml(String content, String type) {
        // Fixed 387 px student width; the font is looked up on every call.
        return "<div style=\"width:" + 387 + "px;padding-bottom:10px;font-size:12px;font-family:" + getFontStyle() + "; color:#333;\">" + type + content + "</div>";
    }

    /**
     * 渲染内容到富文本框中，并手动添加题目类型，用于老师预览
     * 
     * @param content 内容
     * @param type 题目类型
     * @return
     */
    protected String rendtoSingleHtmlteacher(String content, String type) {
        // Teacher variant: 464.6 px wide, otherwise the same wrapper as the student one.
        return "<div style=\"width:" + 464.6f + "px;padding-bottom:10px;font-size:12px; font-family:" + getFontStyle() + "; color:#333;\">" + type + content + "</div>";
    }

    /**
     * 渲染试题内容 用于老师预览
     * 
     * @param html
     * @return
     */
    protected String rendtoHtmlteacher(String html) {
        // Teacher page wrapper with fixed 40 px and 30 px side margins and a fixed background
        // image.
        return "<div style=\"width: " + 464.6f + "px;padding-top:10px; margin-left: " + 40
                + "px;margin-right: " + 30 + "px; background-color: #FFFFFF; "
                + "background: url('http://image.quizbank.example/test/25af05f50afd35c19590a8f1621ec400.png') center;\">" + html + "</div>";
    }

    /**
     * 渲染试题内容 用于学生预览
     * 
     * @param html
     * @return
     */
    protected String rendtoHtml(String html) {

        // Student page wrapper with the same margins but 387 px wide and no background image.
        return "<div style=\"width: " + 387 + "px;padding-top:10px; margin-left: " + 40 + "px;margin-right: " + 30 + "px; background-color: #FFFFFF; \">" + html + "</div>";
    }

    /**
     * 转义特殊字符
     * 
     * @param content
     * @return
     */
    private String replaceSpecial(String content) {

        // Only these eight escaped tags are restored; any other escaped markup stays escaped.
        // replaceAll takes regexes, but none of these patterns contains a regex special character.
        return content.replaceAll("&lt;sup&gt;", "<sup>")
                .replaceAll("&lt;/sup&gt;", "</sup>")
                .replaceAll("&lt;sub&gt;", "<sub>")
                .replaceAll("&lt;/sub&gt;", "</sub>")
                .replaceAll("&lt;u&gt;", "<u>")
                .replaceAll("&lt;/u&gt;", "</u>")
                .replaceAll("&lt;br/&gt;", "<br/>")
                .replaceAll("&lt;br /&gt;", "<br />");
    }

    /**
     * 格式化选项
     * 
     * @param option
     * @return
     */
    private String formatOption(String option) {
        // 处理A选项格式
        String ansA = option.substring(option.indexOf("A．") + 2, option.indexOf("B．")).replaceAll("<br/>", "").replaceAll("<br />", "").trim();
        // Each option is rebuilt as its marker, its trimmed text without breaks, and one "<br/>",
        // so each option ends up on its own line. For "A．1 B．2<br/>C．3 D．4" the result is
        // "A．1<br/>B．2<br/>C．3<br/>D．4<br/>". All four markers must be present and in order.
        ansA = "A．" + ansA;
        ansA = ansA + "<br/>";
        // 处理B选项格式
        String ansB = option.substring(option.indexOf("B．") + 2, option.indexOf("C．")).replaceAll("<br/>", "").replaceAll("<br />", "").trim();
        ansB = "B．" + ansB;
        ansB = ansB + "<br/>";
        // 处理C选项格式
        String ansC = option.substring(option.indexOf("C．") + 2, option.indexOf("D．")).replaceAll("<br/>", "").replaceAll("<br />", "").trim();
        ansC = "C．" + ansC;
        ansC = ansC + "<br/>";
        // 处理D选项格式
        String ansD = option.substring(option.indexOf("D．") + 2).replaceAll("<br/>", "").replaceAll("<br />", "").trim();
        ansD = "D．" + ansD;
        ansD = ansD + "<br/>";

        // replaceSpecial runs again on the rebuilt string. This restores escaped markup in options
        // that came in from manual edits, which did not pass through the import's earlier call.
        return replaceSpecial(ansA + ansB + ansC + ansD);
    }

    /**
     * 格式化选项 用于老师预览
     * 
     * @param option
     * @return
     */
    private String formatOptionTeacher(String option) {
        // 处理A选项格式
        option = option.replaceAll("A．", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;A．");
        // 处理B选项格式
        option = option.replaceAll("B．", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;B．");
        // 处理C选项格式
        option = option.replaceAll("C．", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;C．");
        // 处理D选项格式
        option = option.replaceAll("D．", "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;D．");

        // Every occurrence of each marker, not just the first, gets twelve non-breaking spaces in
        // front, which indents the options in the teacher preview.
        return option;
    }

    /**
     * 解析并验证word，进行知识点比对
     * 
     * @param word word文档
     * @param thirdId 三级知识点Id
     * @throws Exception
     */
    private void checkUpWord(String word, Integer thirdId) throws Exception {

        // Checks every question block before anything is stored, so the parser can assume the tags
        // exist and are ordered. It throws on the first bad block, and the message includes that
        // block's index.
        String[] quizs = word.split(RESOURCE);
        // split drops trailing empty strings, so "abc【试题来源】" gives ["abc"] and is rejected like a
        // document with no marker at all.
        if (quizs.length <= 1) {
            throw new WordAnalysisResourceException("word必须有【试题来源】!");
        }

        for (int i = 1; i < quizs.length; i++) {
            String quiz = quizs[i];
            // 检查标签数量
            if (quiz.indexOf(QUESTION) == -1 || quiz.indexOf(ANSWER) == -1 || quiz.indexOf(ANSWERDETAIL) == -1
                    || quiz.indexOf(KNOWLEDGE) == -1 || quiz.indexOf(APPLYTO) == -1 || quiz.indexOf(DIFFICULT) == -1) {
                // The integer-code constructor is used here with code 3 for a missing required
                // tag. OPTIONS is not required here; it has its own checks below.
                throw new WordAnalysisResourceException(3, i, quiz);
            }
            // 检查标签顺序
            if (quiz.indexOf(QUESTION) >= quiz.indexOf(ANSWER) || quiz.indexOf(ANSWER) >= quiz.indexOf(ANSWERDETAIL)
                    || quiz.indexOf(ANSWERDETAIL) >= quiz.indexOf(KNOWLEDGE) || quiz.indexOf(KNOWLEDGE) >= quiz.indexOf(APPLYTO) || quiz.indexOf(APPLYTO) >= quiz.indexOf(DIFFICULT)) {

                // Order is compared by each tag's first occurrence, and each tag must come
                // strictly after the one before it.
                throw new WordAnalysisResourceException(String.format("第%1$s题标签顺序不对!%2$s", i, quiz));
            }
            // 检查是否存在多个同名标签
            if (quiz.split(QUESTION).length > 2) {
                // Splitting on QUESTION gives more than two pieces only when the tag appears
                // twice. Only QUESTION is checked for duplicates; a repeat of another tag passes
                // this check.
                throw new WordAnalysisResourceException(String.format("第%1$s题存在多个【题目】!%2$s", i, quiz));
            }
            // 有选项则检查选项和选项顺序
            if (quiz.indexOf(OPTIONS) > -1) {
                // OPTIONS, when present, must sit between QUESTION and ANSWER, so the question
                // text and the options can be cut apart.
                if (quiz.indexOf(QUESTION) > quiz.indexOf(OPTIONS) || quiz.indexOf(OPTIONS) > quiz.indexOf(ANSWER)) {
                    throw new WordAnalysisResourceException(String.format("第%1$s题标签顺序不对!%2$s", i, quiz));
                }

                // 截取选项，检查ABCD选项是否齐全
                String options = quiz.substring(quiz.indexOf(OPTIONS) + OPTIONS.length(), quiz.indexOf(ANSWER)).trim();
                if (options.indexOf("A．") == -1 || options.indexOf("B．") == -1 || options.indexOf("C．") == -1 || options.indexOf("D．") == -1) {
                    // Code 4 means at least one of the four option markers is missing from the
                    // options text.
                    throw new WordAnalysisResourceException(4, i, quiz);
                }// 验证选项顺序
                else if (options.indexOf("A．") >= options.indexOf("B．") || options.indexOf("B．") >= options.indexOf("C．") || options.indexOf("C．") >= options.indexOf("D．")) {
                    // The markers must come in A, B, C, D order by first occurrence; the
                    // substrings in formatOption rely on this.
                    throw new WordAnalysisResourceException(String.format("第%1$s题选项顺序不对!%2$s", i, quiz));
                }
            }

            // 获取知识点内容
            int off = quiz.indexOf(KNOWLEDGE) + KNOWLEDGE.length();
            // The knowledge text runs from after KNOWLEDGE to APPLYTO, with breaks removed and
            // trimmed. It must equal the stored knowledge name exactly, including case and inner
            // spaces.
            int len = quiz.indexOf(APPLYTO);
            if (len == -1) {

                throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
            }
            String knowledgeName = quiz.substring(off, len).replaceAll("<br/>", "").replaceAll("<br />", "").trim();

            // 知识点比对
            Integer knowledgeId = thirdId;
            // The same knowledge point is fetched again for every block. Its name is the only
            // thing the block's knowledge text is compared with.
            Knowledge knowledge = quitManageDao.gerKnowledge(thirdId);
            if (knowledgeId == null) {
                throw new WordAnalysisResourceException(String.format("第%1$s题上传知识点不存在!%2$s", i, quiz));
            } else if (knowledgeName == null || !knowledgeName.equals(knowledge.getKnowledgeName())) {
                // Code 1 marks a block whose knowledge text differs from the selected knowledge
                // point's name.
                throw new WordAnalysisResourceException(1, i, quiz);
            }

            // 适用场合比对
            off = len + APPLYTO.length();
            len = quiz.indexOf(DIFFICULT);
            if (len == -1) {
                throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
            }

            String applyto = quiz.substring(off, len).replaceAll("<br/>", "").replaceAll("<br />", "").trim();
            // 是否存在
            if (!checkUpApplyOccasion(applyto)) {
                // Code 2 marks an occasion text that contains no value from the occasion
                // dictionary.
                throw new WordAnalysisResourceException(2, i, quiz);
            }


            off = len + DIFFICULT.length();
            // The difficulty is everything after DIFFICULT to the end of the block, with breaks
            // and "&nbsp" removed.
            String difficult = quiz.substring(off).replaceAll("<br/>", "").replaceAll("<br />", "").replaceAll("&nbsp", "").trim();


            Integer ndifficult = 0;
            // 判断难度系数是否为数字
            try {
                ndifficult = Integer.parseInt(difficult);
            }
            catch (Exception e) {

                throw new WordAnalysisResourceException(String.format("第%1$s题难度系数格式不对!%2$s", i, quiz));
            }
            // Only whole numbers 0 to 5 inclusive pass: "3" is accepted, "6" and "-1" fail the
            // range check, and "3.5" fails the parse above.
            if (ndifficult > 5 || ndifficult < 0) {
                throw new WordAnalysisResourceException(String.format("第%1$s题难度系数不在指定范围!%2$s", i, quiz));
            }


        }
    }
    
    /**
     * 验证知识点梳理word，比对抬头与知识点名称
     * 
     * @param word word文档
     * @param thirdId 三级知识点Id
     * @throws Exception
     */
    private void checkUpWordOnly(String word, Integer thirdId) throws Exception {
        
        String[] quizs = word.split(RESOURCE);
        // The heading is the text before 【知识定位与梳理】 in the part ahead of the first 【试题来源】. Removing
        // "&nbsp" leaves its semicolon, so semicolons are stripped as well.
        String title = quizs[0].split(COMB)[0];
        title = title.replaceAll("<br/>", "").replaceAll("<br />", "").replaceAll("&nbsp", "").replaceAll(";", "").trim();
        // Prints the heading to standard output instead of the class logger.
        System.out.println(title);
        // A blank heading is rejected before the database lookup; otherwise the heading must equal
        // the knowledge name exactly.
        if (StringUtils.isEmpty(title)) {
            throw new WordAnalysisResourceException("word抬头为空");
        } else {
            Knowledge knowledge = quitManageDao.gerKnowledge(thirdId);
            if (!title.equals(knowledge.getKnowledgeName())) {
                throw new WordAnalysisResourceException("知识点不匹配!");
            }
        }

        // This check runs after the heading check. Without COMB, the "heading" is the whole
        // opening text, so in most such files the name mismatch is reported instead of this
        // message.
        if (quizs[0].split(COMB).length <= 1) {
            throw new WordAnalysisResourceException("word必须有【知识定位与梳理】!");
        }

    }

    /**
     * 适用范围比对
     * 
     * @param applyto
     * @return
     * @throws Exception
     */
    private boolean checkUpApplyOccasion(String applyto) throws Exception {

        // An occasion passes if the text contains any dictionary value as a substring, so extra
        // words around the value are allowed.
        for (DDIC ddic : findAllApplyOccasionLevel()) {
            if (applyto.indexOf(ddic.getValue()) != -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取适用范围
     * 
     * @param applyto
     * @return
     * @throws Exception
     */
    private Integer getApplyTo(String applyto) throws Exception {
        // Uses the same containment rule as checkUpApplyOccasion and returns the code of the first
        // matching entry in the collection's order; null when none matches.
        for (DDIC ddic : findAllApplyOccasionLevel()) {
            if (applyto.indexOf(ddic.getValue()) != -1) {
                return ddic.getCode();
            }
        }
        return null;
    }

    /**
     * 根据适用范围id获取适用范围
     * 
     * @param id
     * @return
     * @throws Exception
     */
    private String getApplyToName(Integer id) throws Exception {
        // Reverse lookup from code to display value for the previews; it gives "" when the id is
        // empty or no entry has that code.
        if (StringUtils.isNotEmpty(id)) {
            for (DDIC ddic : findAllApplyOccasionLevel()) {
                if (id.equals(ddic.getCode())) {
                    return ddic.getValue();
                }
            }
        }
        return "";
    }

    /**
     * 获取所有适用范围
     * 
     * @return
     * @throws Exception
     */
    private Collection<DDIC> findAllApplyOccasionLevel() throws Exception {

        // All occasion choices come from the application's dictionary cache, under type TP039.
        return AppContext.findDdicByType("TP039");
    }

    /**
     * 手动添加单试题
     * 
     * @param quiz
     * @return
     * @throws Exception
     */
    @Override
    public boolean uploadQuiz(QuizChange quiz, Map<String, Object> map) throws Exception {

        // Any non-null options value counts as a choice question here, and formatOption needs all
        // four markers in it. The teacher preview below, however, reads the raw "options" value
        // from the map.
        boolean isOptions = quiz.getOptions() != null;
        if (isOptions) {
            quiz.setOptions(formatOption(quiz.getOptions()));
        }

        // The teacher preview rebuilds the full tagged layout, with formatLabel closing each field
        // with a break. A choice question shows the stored answer; any other question shows the
        // map's "answer2" value.
        String teacherHtml = "【试题来源】" +
                formatLabel(quiz.getQuizSource()) +
                "【题目】" +
                formatLabel(map.get("question") + "") +
                (isOptions
                        ? "【选项】" + formatOptionTeacher(map.get("options") + "") : "") +
                "【答案】" +
                (isOptions
                        ? formatLabel(quiz.getAnswer()) : formatLabel(map.get("answer2") + "")) +
                "【解析】" + formatLabel(map.get("previewDetail") + "") +
                "【知识点】" + quiz.getKnowledgeName() + "<br/>" +
                "【适用场合】" + getApplyToName(quiz.getApplyOccasion()) + "<br/>" +
                "【难度系数】" + String.valueOf(quiz.getDifficultFactor());

        // The student image shows only the question and, for choice questions, the options, with
        // no answer or detail.
        String studentHtml = formatLabel(map.get("question") + "") + (isOptions ? map.get("options") + "" : "");

        // Preview HTML and URLs are printed to standard output, not to the logger.
        System.out.println("\n teachHtml = " + teacherHtml);
        System.out.println("\n\n studentHtml = " + studentHtml);
        FileAccess fileAccess = FileAccessUtil.getFileAccess();
        // Students' and teachers' HTML are rendered by separate proxies and resized with 800 and
        // 542 passed in. If either upload is unsuccessful, an exception is thrown before any
        // database write.
        AccessResult<String> accessStudentResult =
                fileAccess.addTest(FileUtils.changeImageSize(800, HtmlToImage.htmltoImageProxyStudent(studentHtml)),
                        ToolUtils.getUUID() + ".png");
        System.out.println("student url = " + accessStudentResult.getResult());
        if (!accessStudentResult.isSuccess()) {
            throw new Exception("图片上传到服务器失败");
        }
        AccessResult<String> accessTeacherResult =
                fileAccess.addTest(FileUtils.changeImageSize(542, HtmlToImage.htmltoImageProxyTeacher(teacherHtml)),
                        ToolUtils.getUUID() + ".png");
        System.out.println("teacher url = " + accessTeacherResult.getResult());
        if (!accessTeacherResult.isSuccess()) {
            throw new Exception("图片上传到服务器失败");
        }

        quiz.setStuImage(accessStudentResult.getResult());
        quiz.setTeachImage(accessTeacherResult.getResult());
        quiz.setApplyOccasion(quiz.getApplyOccasion());
        // recordType is set twice in this method; the later call, with the manual-add text, is the
        // one that gets stored.
        quiz.setRecordType("2");
        quiz.setKnowledgeId(quiz.getKnowledgeId());
        quiz.setQuestion(quiz.getQuestion());
        quiz.setAnswer(quiz.getAnswer());
        quiz.setAnswerDetail(quiz.getAnswerDetail());
        // The test-paper number is built the same way as in the Word imports, from the knowledge
        // point's subject prefix plus the next sequence number.
        String sub=getSub(quiz.getKnowledgeId());
        quiz.setTestPaperNo(getCode(sub));
        // Manual adds are stored with status 0, quiz type 2 and operate status 1. This differs
        // from the Word import, which uses status 1 and operate status 0.
        quiz.setStatus(0);
        quiz.setKnowledgeName(quiz.getKnowledgeName());
        quiz.setRecordDate(new Date());
        quiz.setRecordType("手动添加");
        quiz.setApplyOccasion(quiz.getApplyOccasion());
        quiz.setDifficultFactor(quiz.getDifficultFactor());
        quiz.setQuizSource(quiz.getQuizSource());
        quiz.setQuizType(2);
        quiz.setShowStatus(quiz.getShowStatus());
        quiz.setType(quiz.getType());
        quiz.setCategory(quiz.getCategory());
        quiz.setOperateStatus(1);

         Object userId = map.get("userId");

         // The user id is taken from the map as is and may be null.
         quiz.setAddUserid((Integer) userId);


        // Success is judged only by the DAO returning a non-null result.
        Integer result = quizChangeDao.insertQuizChange(quiz);
        if (result != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 试题查询
     * 
     * @return
     */
    @Override
    public PageResult<Quiz> quizQry(PageResult<Quiz> pageResult, String knowledgeId, String start, String end, String key, String subjectId) throws Exception {

        // The count and the page use two separate queries with the same filters, so the total is
        // not limited by the page size.
        int count = quitManageDao.quizQryCount(knowledgeId, start, end, key, subjectId);
        List<Quiz> quizs = quitManageDao.quizQryList(pageResult, knowledgeId, start, end, key, subjectId);
        // Replaces each question with a short plain-text snippet for the list view, changing the
        // loaded Quiz objects in place.
        filterQuizQuestion(quizs);

        pageResult.setDataCount(count);
        pageResult.setContent(quizs);


        return pageResult;
    }

    @Override
    public PageResult<Knowledge> combQry(PageResult<Knowledge> pageResult, String knowledge1, String knowledge2, String knowledgeId, String key, String subjectId)
            throws Exception {
        // Same count-then-page pattern for knowledge summaries, then shortens each summary in
        // place.
        int count = quitManageDao.combQryCount(knowledge1, knowledge2, knowledgeId, key, subjectId);
        List<Knowledge> knowledges = quitManageDao.combQryList(pageResult, knowledge1, knowledge2, knowledgeId, key, subjectId);
        filterCombQuestion(knowledges);

        pageResult.setDataCount(count);
        pageResult.setContent(knowledges);
        return pageResult;
    }

    /**
     * 过滤知识点梳理数据
     * 
     * @param knowledges
     */
    private void filterCombQuestion(List<Knowledge> knowledges) {
        // An empty summary gets a "not uploaded yet" placeholder and is skipped.
        for (Knowledge knowledge : knowledges) {
            if (StringUtils.isEmpty(knowledge.getKnowledgeComb())) {
                knowledge.setKnowledgeComb("还未上传");
                continue;
            }
            // Tags and all whitespace are removed, then at most 30 characters are kept. "<p>a
            // b</p>" becomes "ab"; a summary made only of images becomes empty and gets the
            // preview placeholder.
            String questionTemp = knowledge.getKnowledgeComb().replaceAll("</?[^>]+>", "").replaceAll("\\s*|\t|\r|\n", "");
            if (questionTemp.length() > 30) {
                knowledge.setKnowledgeComb(questionTemp.substring(0, 30));
            } else {
                knowledge.setKnowledgeComb(StringUtils.isNotEmpty(questionTemp) == true ? questionTemp : "知识点梳理预览");
            }
        }

    }

    /**
     * 过滤试题数据
     * 
     * @param quizs
     */
    private void filterQuizQuestion(List<Quiz> quizs) {
        for (Quiz quiz : quizs) {
            // Same shortening as for summaries: strip tags and whitespace, keep 30 characters, and
            // show a placeholder when nothing is left.
            String questionTemp = quiz.getQuestion().replaceAll("</?[^>]+>", "").replaceAll("\\s*|\t|\r|\n", "");
            if (questionTemp.length() > 30) {
                quiz.setQuestion(questionTemp.substring(0, 30));
            } else {

                quiz.setQuestion(StringUtils.isNotEmpty(questionTemp) == true ? questionTemp : "预览老师图片");
            }
        }

    }

    /**
     * 试题删除
     * 
     * @param id
     * @return
     */
    @Override
    public Boolean deleteQuiz(Integer id) throws Exception {
        return quitManageDao.deleteQuiz(id);
    }
    
    /**
     * 根据id、查试题
     * 
     * 
     * @param id
     * @return
     */
    @Override
    public Quiz getQuiz(Integer id) throws Exception {
       return quitManageDao.getQuiz(id);
    }


    @Override
    public Integer getparentId(Integer KnowledgeId) throws SQLException {

        return quitManageDao.getparentId(KnowledgeId);
    }

    @Override
    public Integer getSubjectId(Integer KnowledgeId) throws SQLException {

        return quitManageDao.getSubjectId(KnowledgeId);
    }

    @Override
    public ResponseBody updateQuiz(QuizChange quiz, Map<String, Object> map) throws Exception {
        // Delegates to the three-argument version with a timer value of 2000.
        return updateQuiz(quiz, 2000, map);
    }

    @Override
    public boolean updateComb(String comb, boolean isCreateImage, int knowledgeId) throws Exception {
        // With isCreateImage false, only the summary text is saved and no images are made.
        if (isCreateImage) {
            // Pages are split on the manual PAGEIMAGE marker first. Automatic splitting is tried
            // only when the text has no such marker.
            String[] pageImages = comb.split(PAGEIMAGE);
            Knowledge know = quitManageDao.gerKnowledge(knowledgeId);
            if (pageImages.length == 1) {
                // If the split-length constant is missing, getAutoPagingData returns an empty
                // list. Then no images are rendered and both image lists are saved empty.
                List<String> list = getAutoPagingData(pageImages[0]);
                pageImages = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    pageImages[i] = list.get(i);
                }
                // 自动分页后仍只有一页且长度超过15000时，提示知识点过长且不符合自动分割规则
                if (pageImages.length == 1 && pageImages[0].length() > 15000 && null != know) {
                    throw new LMSOperationException(know.getKnowledgeName() + "，该知识点长度过长，同时不符合自动分割规则!");
                }
            }
            String stuImage = "";
            String teaImage = "";
            for (String pageImage : pageImages) {
                AccessResult<String> accessStudentCombResult = null;
                try {
                    // Each page is rendered twice, for students with 800 passed in and for
                    // teachers with 542. Its URLs are appended with a trailing ";", so two pages
                    // give "u1;u2;".
                    accessStudentCombResult = FileAccessUtil.getFileAccess().addTest(FileUtils.changeImageSize(800, HtmlToImage.htmltoImageProxyStudent(pageImage)), ToolUtils.getUUID() + ".png");
                }
                catch (Exception e) {
                    e.printStackTrace();
                    throw new LMSOperationException(know.getKnowledgeName() + "学生图片上传到服务器失败");
                }
                if (!accessStudentCombResult.isSuccess()) {
                    throw new LMSOperationException(know.getKnowledgeName() + "学生图片上传到服务器失败");
                }
                stuImage += accessStudentCombResult.getResult() + ";";

                AccessResult<String> accessTeacherCombResult = null;
                try {
                    accessTeacherCombResult = FileAccessUtil.getFileAccess().addTest(FileUtils.changeImageSize(542, HtmlToImage.htmltoImageProxyTeacher(pageImage)), ToolUtils.getUUID() + ".png");
                }
                catch (Exception e) {
                    e.printStackTrace();
                    throw new LMSOperationException(know.getKnowledgeName() + "老师图片上传到服务器失败");
                }
                if (!accessTeacherCombResult.isSuccess()) {
                    throw new LMSOperationException(know.getKnowledgeName() + "老师图片上传到服务器失败");
                }

                teaImage += accessTeacherCombResult.getResult() + ";";

            }
            
            Object[] params = { comb, stuImage, teaImage, knowledgeId };
            // The text and both URL lists are written in one statement, and only after every page
            // has uploaded.
            quitManageDao.execute("update knowledge set knowledge_comb = ? ,stu_image = ? , teach_image = ? where knowledge_id = ?", params);
        }
        else {
            Object[] params = { comb, knowledgeId };
            quitManageDao.execute("update knowledge set knowledge_comb = ? where knowledge_id = ?", params);
        }

        return false;
    }

    /**
     * 按句号位置自动分页
     * 
     * @param string
     * @return
     */
    private List<String> getAutoPagingData(String string) throws Exception {
        // Splits long text at a full-width period near a length L from the system constants
        // (category "knowledge", key "knowledge_no"). The text is searched from L-500 up to L+500,
        // and the method calls itself on what is left.
        List<String> pagingData = new ArrayList<String>();
        StringBuffer sb = new StringBuffer();
        sb.append(string.trim());
        // 获取分割点的值
        SysConstants sys = AppContext.findSysConstantsEntityByCodeKey("knowledge", "knowledge_no");
        if (null != sys && StringUtils.isNotEmpty(sys.getContent())) {
            // L comes from the stored constant text. With L = 2000 the backward window is 1500 to
            // 2000 and the forward window starts at 2000.
            int staticLength = Integer.parseInt(sys.getContent());
            int minStatic = staticLength - 500;
            int maxStatic = staticLength + 500;
            // Text no longer than L becomes one page unchanged, apart from the trim.
            if (sb.length() > staticLength) {
                // 获取小范围内容
                String sub1 = sb.substring(minStatic, staticLength);
                // 查找句号位置
                int index = sub1.lastIndexOf('。');
                // The last period before L is used first. For a period at absolute index 1800,
                // page one is characters 0 to 1800 inclusive, and the rest is paged again. A
                // period at the very first position of the window (index 0) is not used.
                if (index > 0) {
                    String data1 = sb.substring(0, minStatic + index + 1);
                    sb.delete(0, minStatic + index + 1);
                    pagingData.add(data1);
                    List<String> secPagingData = getAutoPagingData(sb.toString());
                    pagingData.addAll(secPagingData);
                }
                else {

                    // If there is no period before L, the first period after L is used, looking up
                    // to 500 characters ahead or to the second-to-last character of shorter text.
                    if (sb.length() > maxStatic) {
                        // 获取大范围内容
                        sub1 = sb.substring(staticLength, maxStatic);
                    }
                    else {
                        // 获取大范围内容
                        sub1 = sb.substring(staticLength, sb.length() - 1);

                    }
                    // 在大范围中查找句号位置
                    int index2 = sub1.indexOf('。');
                    if (index2 > 0) {
                        String data2 = sb.substring(0, staticLength + index2 + 1);
                        sb.delete(0, staticLength + index2 + 1);
                        pagingData.add(data2);
                        List<String> secPagingData = getAutoPagingData(sb.toString());
                        pagingData.addAll(secPagingData);
                    }
                    else {
                        // If there is no period on either side, the whole rest is one page, which
                        // updateComb may then reject as too long.
                        pagingData.add(sb.toString());
                    }

                }
            }
            else {
                pagingData.add(sb.toString());
            }
        }

        return pagingData;
    }

    @Override
    public ResponseBody updateQuiz(QuizChange quiz, int timer, Map<String, Object> map) throws Exception {

        // 题目处于待审核状态时不能修改
        if (quizChangeDao.checkExists(quiz)) {
            // While an earlier change to the same quiz is still pending, the edit is refused with
            // code -1 and nothing is stored or uploaded.
            return ResponseBody.createBody(-1, "该题目处于待审核状态，不能修改！");
        }

        // Inline base64 PNGs in the edited fields are uploaded and replaced with URLs before
        // rendering, so the images and the stored text use the same URLs.
        imageToUrl(quiz);


        // Here a choice question needs non-blank options; blank options are treated as no options.
        boolean isOptions = quiz.getOptions() != null && quiz.getOptions().trim().length() != 0;
        if (isOptions) {
            quiz.setOptions(formatOption(quiz.getOptions()));
        }

        String teacherHtml = "【试题来源】" +
                formatLabel(quiz.getQuizSource()) +
                "【题目】" +
                formatLabel(map.get("question") + "") +
                (isOptions
                        ? "【选项】" + formatOptionTeacher(map.get("options") + "") : "") +
                "【答案】" +
                (isOptions
                        ? formatLabel(quiz.getAnswer()) : formatLabel(map.get("answer2") + "")) +
                "【解析】" + formatLabel(map.get("previewDetail") + "") +
                "【知识点】" + quiz.getKnowledgeName() + "<br/>" +
                "【适用场合】" + getApplyToName(quiz.getApplyOccasion()) + "<br/>" +
                "【难度系数】" + String.valueOf(quiz.getDifficultFactor());

        String studentHtml = formatLabel(map.get("question") + "") + (isOptions ? map.get("options") + "" : "");

        FileAccess fileAccess = FileAccessUtil.getFileAccess();
        AccessResult<String> accessStudentResult =
                fileAccess.addTest(FileUtils.changeImageSize(800, HtmlToImage.htmltoImageProxyStudent(studentHtml)),
                        ToolUtils.getUUID() + ".png");
        if (!accessStudentResult.isSuccess()) {
            throw new Exception("图片上传到服务器失败");
        }
        AccessResult<String> accessTeacherResult =
                fileAccess.addTest(FileUtils.changeImageSize(542, HtmlToImage.htmltoImageProxyTeacher(teacherHtml)),
                        ToolUtils.getUUID() + ".png");
        if (!accessTeacherResult.isSuccess()) {
            throw new Exception("图片上传到服务器失败");
        }

        // The new images go on the change row, not on the quiz. The quiz's stored images stay as
        // they are until QuizAuditLog approves the change.
        quiz.setStuImage((String) accessStudentResult.getResult());
        quiz.setTeachImage((String) accessTeacherResult.getResult());
        quiz.setStatus(1);
        // The old quiz id is read before the insert so the audit log can link the old and new ids.
        int quizId = quiz.getQuizId();

        int quizIdNew = quizChangeDao.insertQuizChange(quiz);
        // An audit row is written only when the insert returns a positive id; the response says
        // success in both cases.
        if (quizIdNew > 0) {
            QuizAuditLog quizAuditLog = new QuizAuditLog();
            quizAuditLog.setChangeBeforeQuizId(quizId);
            quizAuditLog.setChangeAfterQuizId(quizIdNew);
            Object userId = map.get("userId");
            if (userId != null) {
                // Creator and updater are set only when a user id was supplied.
                quizAuditLog.setCreateUserid((Integer) userId);
                quizAuditLog.setUpdateUserid((Integer) userId);
            }
            quizAuditLog.setOperationDesc("手动变更题目");
            quizAuditLogDao.insertEntity(quizAuditLog);
        }
        return ResponseBody.createBody(1, "修改成功！");
    }

    /**
     * 得到图片的url地址
     * 
     * @param quiz
     */
    private void imageToUrl(QuizChange quiz) {
        // Converts the display field and its P counterpart for the question, all four options, the
        // answer and the detail; a null quiz is left alone.
        if (null != quiz) {
            quiz.setQuestion(imageToUrl(quiz.getQuestion()));
            quiz.setQuestionP(imageToUrl(quiz.getQuestionP()));
            quiz.setAnsA(imageToUrl(quiz.getAnsA()));
            quiz.setAnsAP(imageToUrl(quiz.getAnsAP()));
            quiz.setAnsB(imageToUrl(quiz.getAnsB()));
            quiz.setAnsBP(imageToUrl(quiz.getAnsBP()));
            quiz.setAnsC(imageToUrl(quiz.getAnsC()));
            quiz.setAnsCP(imageToUrl(quiz.getAnsCP()));
            quiz.setAnsD(imageToUrl(quiz.getAnsD()));
            quiz.setAnsDP(imageToUrl(quiz.getAnsDP()));
            quiz.setAnswer(imageToUrl(quiz.getAnswer()));
            quiz.setAnswerP(imageToUrl(quiz.getAnswerP()));
            quiz.setAnswerDetail(imageToUrl(quiz.getAnswerDetail()));
            quiz.setAnswerDetailP(imageToUrl(quiz.getAnswerDetailP()));
        }
    }

    private String imageToUrl(String html) {
        // Text is parsed only when the data-URI prefix appears after position 0; null text, or
        // text without the prefix, is returned unchanged.
        if (null == html || html.indexOf("data:image/png;base64") <= 0) {
            return html;
        }
        // jsoup's Document.toString returns a full document with html, head and body wrappers, so
        // converted fields get that wrapper around the original fragment.
        Document doc = Jsoup.parse(html);
        Elements elements = doc.getElementsByTag("img");
        String[] imgTags = new String[elements.size()];
        Base64 base64 = new Base64();
        for (int i = 0; i < elements.size(); i++) {
            Element img = elements.get(i);
            String src = img.attr("src");
            if (StringUtils.isNotEmpty(src) && src.startsWith("data:image/png;base64")) {
                // 上传到服务器并替换为图片url地址
                byte[] bytes = base64.decode(src.substring("data:image/png;base64,".length()));
                FileAccess fileAccess = FileAccessUtil.getFileAccess();
                try {
                    // This path uses add, not the addTest upload used for rendered images. On a
                    // FileAccessException the stack trace is printed and the original data URI is
                    // kept in the img tag.
                    AccessResult<String> accessStudentResult = fileAccess.add(bytes, ToolUtils.getUUID() + ".png");
                    img.attr("src", (String) accessStudentResult.getResult());
                }
                catch (FileAccessException e) {
                    e.printStackTrace();
                }
                finally {
                    logger.info("上传单个base64位图片，失败！");
                }
            }
        }
        return doc.toString();
    }

    /**
     * Re-renders both images for an existing quiz and saves them with rebuild status 1. It is used
     * by imageRebuildNow, and failed rebuilds are marked 2 through quizImageBatchFail.
     */
    @Override
    public boolean quizImageBatch(Quiz quiz) throws Exception {


        boolean isOptions = quiz.getOptions() != null && quiz.getOptions().trim().length() != 0;
        if (isOptions) {
            quiz.setOptions(formatOption(quiz.getOptions()));
        }

        // Each P field is preferred when non-empty, and the plain field is the fallback; the same
        // choice is made for the answer and the detail.
        String question = StringUtils.isNotEmpty(quiz.getQuestionP())  ? quiz.getQuestionP() : quiz.getQuestion();
        String answer = StringUtils.isNotEmpty(quiz.getAnswerP())  ? quiz.getAnswerP() : quiz.getAnswer();
        String answerDetail = StringUtils.isNotEmpty(quiz.getAnswerDetailP())  ? quiz.getAnswerDetailP() : quiz.getAnswerDetail();

        // 选项前加换行
        String options = quiz.getOptions();
        // A break is added before the options so they start below the question. Both cases and
        // both spacings of br are accepted as already present.
        if(StringUtils.isNotEmpty(options) &&
                !options.startsWith("<br/>")  &&
                !options.startsWith("<br />")  &&
                !options.startsWith("<BR/>")  &&
                !options.startsWith("<BR />")){
            options = "<br/>" + options;
            quiz.setOptions(options);
        }
        String teacherHtml = "【试题来源】" +
                formatLabel(quiz.getQuizSource()) +
                "【题目】" +
                formatLabel(question) +
                (isOptions
                        ? "【选项】" + formatOptionTeacher(quiz.getOptions()) : "") +
                "【答案】" +
                formatLabel(answer) +
                "【解析】" +
                formatLabel(answerDetail) +
                "【知识点】" +
                quiz.getKnowledgeName() + "<br/>" +
                "【适用场合】" + getApplyToName(quiz.getApplyOccasion()) + "<br/>" +
                "【难度系数】" + String.valueOf(quiz.getDifficultFactor());

        String studentHtml = formatLabel(question) + (isOptions ? quiz.getOptions() + "" : "");

        FileAccess fileAccess = FileAccessUtil.getFileAccess();
        AccessResult<String> accessStudentResult =
                fileAccess.addTest(FileUtils.changeImageSize(800, HtmlToImage.htmltoImageProxyStudent(studentHtml)),
                        ToolUtils.getUUID() + ".png");
        if (!accessStudentResult.isSuccess()) {
            throw new Exception("图片上传到服务器失败");
        }
        AccessResult<String> accessTeacherResult =
                fileAccess.addTest(FileUtils.changeImageSize(542, HtmlToImage.htmltoImageProxyTeacher(teacherHtml)),
                        ToolUtils.getUUID() + ".png");
        if (!accessTeacherResult.isSuccess()) {
            throw new Exception("图片上传到服务器失败");
        }

        quiz.setStuImage((String) accessStudentResult.getResult());
        quiz.setTeachImage((String) accessTeacherResult.getResult());
        quiz.setRebuildStatus(1);
        // A new DAO instance is made here instead of using the injected field; its
        // updateQuizWithCommit saves the new image URLs and rebuild status.
        QuitManageDao quitManageDao = new QuizManageDaoImpl();
        quitManageDao.updateQuizWithCommit(quiz);

        return true;
    }

    /**
     * 获取试题编号 组成：学科编号+序号
     * 
     * @return
     */
    private String getCode(String sub) throws SQLException {
        // The code is the prefix followed by the DAO's next sequence value, for example "MA"
        // followed by the next number.
        return sub+ quitManageDao.getNext();
    }

    private String getSub(Integer knowledgeId) throws SQLException
    {
        // The subject is found by climbing two parent levels, third to second to first, so
        // knowledgeId must be a third-level point. A null subject name makes the string switch
        // throw NullPointerException.
        Integer knowledge2 = quitManageDao.getparentId(knowledgeId);
        
        Integer knowledge1 = quitManageDao.getparentId(knowledge2);

        String subjectName =quitManageDao.getSubjectName(knowledge1);
        switch (subjectName) {
            case "语文":
                return CHINESE;
            case "数学":
                return MATH;
            case "英语":
                return ENGLISH;
            case "物理":
                return PHYSICS;
            case "化学":
                return CHEMISTRY;
            case "生物":
                return BIOLOGY;
            case "历史":
                return HISTORY;
            case "地理":
                return GEOGRAPHY;
                
            case "政治":
                return POLITICAL;
            default:
                return COMPUTER;
        }
    }

    /**
     * 知识点分页查询
     * 
     * @param pageResult 分页对象
     * @param subjectId 学科id
     * @return
     */
    @Override
    public List<Map<String, Object>> knowledgePage(PageResult<Quiz> pageResult, String subjectId) throws Exception {

        return quitManageDao.knowledgePage(pageResult, subjectId);
    }

    /**
     * 获取知识点总条数
     * 
     * @param subjectId
     * @return
     */
    @Override
    public int getKnowledgeCount(String subjectId) throws Exception {

        return quitManageDao.getKnowledgeCount(subjectId);
    }

    /**
     * 添加知识点
     * 
     * @param knowledge
     * @return
     * @throws Exception
     */
    @Override
    public int addKnowledge(Knowledge knowledge) throws Exception {

        return quitManageDao.addKnowledge(knowledge);
    }

    /**
     * 根据knowledgeId删除知识点
     * 
     * @param id knowledgeId
     * @return
     */
    @Override
    public boolean deleteKnowledge(Integer id) throws Exception {

        return quitManageDao.deleteKnowledge(id);

    }

    @Override
    public boolean updateKnowledge(Knowledge knowledge) throws Exception {
        // Quizzes under the knowledge point are updated only when at least one knowledge row
        // changed and the id is positive.
        boolean result = quitManageDao.updateKnowledge(knowledge) > 0;
       
        if (result) {
            // 同步更新该知识点下的试题信息
           Integer knowledgeId = knowledge.getKnowledgeId();
           if(knowledgeId!=null&& knowledgeId>0){
               quizDao.updateQuizByKnowledgeId(knowledge);
           }
        }
        return result;
    }

    @Override
    public List<Quiz> getList(String sql) throws Exception {

        // Runs the caller's SQL text as given and maps each row to Quiz.
        return quitManageDao.getList(sql, Quiz.class);
    }

    /**
     * 知识点悬浮时获取其下所有知识点名称
     * 
     * @returns 查询的结果
     */
    @Override
    public List<Map<String, Object>> queryKnowledge(Map<String, Object> map) throws Exception {

        return quitManageDao.queryKnowledge(map);
    }

    /**
     * 知识点移动
     * 
     * @param map 包含 knowledgeAfter
     * @return
     */
    @Override
    public boolean moveKnowledge(Map<String, Object> map) throws Exception {
        // The "knowledgeAfter" value must be an Integer for the int cast. Its knowledge name is
        // put into the map for the move; when no row is found, the name is "".
        Knowledge knowledge =  quitManageDao.findKnowledgeById((int)map.get("knowledgeAfter"));
        if (knowledge != null)
        {
            map.put("knowledgeName", knowledge.getKnowledgeName());
        }else{
            map.put("knowledgeName", "");
        }
        
        int result = quitManageDao.moveKnowledge(map);
        if (result > 0)
        {
            // 同步更新该知识点下的试题信息
            quizDao.updateQuizByKnowledgeId(knowledge);
        }
        return result > 0;
    }

    /**
     * 手动触发重新生成试题图片
     */
    @Override
    public Object imageRebuildNow(Map<String, String> condition) throws Exception {


        // The id text is passed to the DAO as is; an empty result gives code -1 and nothing is
        // rebuilt.
        String knowledgeIds = condition.get("knowledgeIds");

        List<Quiz> quizList = quizDao.getQuizsByKnowledgeIds(knowledgeIds);
        if (quizList.size() == 0) {
            return ResponseBody.createBody(-1, "当前知识点下没有对应要生成图片的数据！");
        }
        boolean isSuccess = true;
        for (int i = 0; i < quizList.size(); i++) {
            Quiz quiz = quizList.get(i);
            // One retry follows a false result; an exception from either attempt ends the loop and
            // propagates, leaving later quizzes unprocessed.
            isSuccess = quizImageBatch(quiz);
            if (isSuccess == false) {
                // 重试一次
                isSuccess = quizImageBatch(quiz);
            }
        }

        return ResponseBody.createBody(1, "生成成功！");
    }

    @Override
    public PageResult<Map<String, Object>> getQuizAudit(PageResult<Map<String, Object>> pageResult, Map<String, Object> condition) throws Exception {

        // The same count-then-page pattern as quizQry, over the change and audit data.
        int count = quizChangeDao.getQuizAuditCount(condition);
        List<Map<String, Object>> quizs = quizChangeDao.getQuizAuditList(pageResult, condition);

        pageResult.setDataCount(count);
        pageResult.setContent(quizs);


        return pageResult;
    }

    @Override
    public PageResult<Map<String, Object>> getQuizLog(PageResult<Map<String, Object>> pageResult, Map<String, Object> condition) throws Exception {
        // The same count-then-page pattern for the change log.
        int count = quizChangeDao.getQuizLogCount(condition);
        List<Map<String, Object>> quizs = quizChangeDao.getQuizLogList(pageResult, condition);

        pageResult.setDataCount(count);
        pageResult.setContent(quizs);


        return pageResult;
    }

    @Override
    public ResponseBody QuizAuditLog(Map<String, Object> condition) throws Exception {
        Object access = condition.get("access");
        // userId must be present as an int; access and quizChangeId are checked for null below,
        // before anything is changed.
        int userId = (int) condition.get("userId");
        Integer quizChangeId = (Integer) condition.get("quizChangeId");
        Object quizAuditLogId = condition.get("quizAuditLogId");

        if (access == null) {
            return ResponseBody.createBody(-1, "数据异常，请刷新重试！");
        }
        if (quizChangeId == null) {
            return ResponseBody.createBody(-1, "数据异常，请刷新重试！");
        }

        // 更新变更表，并更新试题表

        boolean isAccess = (boolean) access;
        QuizChange quizChange = quizChangeDao.getById(quizChangeId);
        Quiz quiz = null;
        // A change linked to a quiz loads that quiz and records its current teacher image as the
        // before image. A change with no quiz id becomes a new Quiz.
        if (null != quizChange.getQuizId()) {
            quiz = quizDao.getQuizByQuizId(quizChange.getQuizId());
            quizChange.setTeachImageBefore(quiz.getTeachImage());
        } else {
            quiz = new Quiz();
        }

        // Content is copied even for a rejection; in that case the copied quiz is simply not
        // saved.
        quiz = updateQuiz(quizChange, quiz);

        Map<String, Object> map = new HashMap<String, Object>();

        // The quiz_id map is the key for updateEntity; for a new quiz it holds null and is not
        // used.
        map.put("quiz_id", quiz.getQuizId());

        Map<String, Object> Logmap = new HashMap<String, Object>();
        Logmap.put("quiz_audit_log_id", quizAuditLogId);
        QuizAuditLog quizAuditLog = null;
        if (quizAuditLogId != null) {
            quizAuditLog = quizAuditLogDao.getById((int) quizAuditLogId);
        }

        if (isAccess) {
            if (null == quizChange.getQuizId()) {
                // An approved new quiz is inserted with status 1; an existing one is updated by
                // its id.
                quiz.setStatus(1);
                quizDao.insertEntity(quiz);
            } else {

                quizDao.updateEntity(quiz, map);
            }
            // The change is closed with status 0 whether it was approved or rejected, which ends
            // the pending state that updateQuiz checks.
            quizChange.setStatus(0);
            quizChangeDao.updateEntityInfo(quizChange);
            // 更新日志记录
            if (quizAuditLog != null) {
                // Audit status 1 means approved and 2 means rejected; both store the auditor and
                // the time.
                quizAuditLog.setAuditStatus(1);
                quizAuditLog.setAuditDesc("审核通过");
                quizAuditLog.setUpdateTime(new Date());
                quizAuditLog.setUpdateUserid(userId);
                quizAuditLogDao.updateEntity(quizAuditLog, Logmap);
            }
        } else {
            quizChange.setStatus(0);
            quizChangeDao.updateEntityInfo(quizChange);
            // 更新日志记录
            if (quizAuditLog != null) {
                quizAuditLog.setAuditStatus(2);
                // A missing auditDesc is stored as the text "null", because the value is joined to
                // a string.
                quizAuditLog.setAuditDesc(condition.get("auditDesc") + "");
                quizAuditLog.setUpdateTime(new Date());
                quizAuditLog.setUpdateUserid(userId);
                quizAuditLogDao.updateEntity(quizAuditLog, Logmap);
            }
        }


        return ResponseBody.createBody(1, "审核成功！");

    }

    /**
     * 将变更内容复制到试题
     * 
     * @param quizChange
     * @param quiz
     * @return
     */
    private Quiz updateQuiz(QuizChange quizChange, Quiz quiz) {
        // Copies the question content, options, images, knowledge, occasion, difficulty, source,
        // test-paper number and record type. Status, category, type and quiz id are not copied, so
        // an existing quiz keeps its own values.
        if (quizChange == null || quiz == null) {
            return null;
        }
        quiz.setAnsA(quizChange.getAnsA());
        quiz.setAnsAP(quizChange.getAnsAP());
        quiz.setAnsB(quizChange.getAnsB());
        quiz.setAnsBP(quizChange.getAnsBP());
        quiz.setAnsC(quizChange.getAnsC());
        quiz.setAnsCP(quizChange.getAnsCP());
        quiz.setAnsD(quizChange.getAnsD());
        quiz.setAnsDP(quizChange.getAnsDP());
        quiz.setQuestion(quizChange.getQuestion());
        quiz.setQuestionP(quizChange.getQuestionP());
        quiz.setAnswer(quizChange.getAnswer());
        quiz.setAnswerP(quizChange.getAnswerP());
        quiz.setAnswerDetail(quizChange.getAnswerDetail());
        quiz.setAnswerDetailP(quizChange.getAnswerDetailP());
        quiz.setKnowledgeName(quizChange.getKnowledgeName());
        quiz.setApplyOccasion(quizChange.getApplyOccasion());
        quiz.setDifficultFactor(quizChange.getDifficultFactor());
        quiz.setQuizSource(quizChange.getQuizSource());
        quiz.setKnowledgeId(quizChange.getKnowledgeId());

        quiz.setTeachImage(quizChange.getTeachImage());
        quiz.setStuImage(quizChange.getStuImage());

        quiz.setOptions(quizChange.getOptions());
        quiz.setTestPaperNo(quizChange.getTestPaperNo());
        quiz.setRecordType(quizChange.getRecordType());
        // If the change has no record date, the current time is used.
        quiz.setRecordDate(null == quizChange.getRecordDate() ? new Date() : quizChange.getRecordDate());
        quiz.setQuizType(2);
        return quiz;
    }

    @Override
    public List<Subject> findAllSubjectByRole(String subjectIds) throws Exception {
        // A null or empty subject list returns null rather than an empty list.
        if (StringUtils.isNotEmpty(subjectIds)) {
            return subjectDao.findAllSubjectByRole(subjectIds);
        }
        return null;
    }

    /**
     * 更新批量构造图片失败的题目
     * 
     * @param quiz
     * @throws SQLException
     */
    @Override
    public void quizImageBatchFail(Quiz quiz) throws SQLException {
        if (quiz != null) {
            quiz.getQuizId();
            // Rebuild status 2 marks a quiz whose batch image rebuild failed; quizImageBatch sets
            // 1 on success.
            quiz.setRebuildStatus(2);
            quizDao.updateQuizRebuildStatus(quiz);
        }
    }

    @Override
    public boolean uploadquizChange(Integer userId, Integer subjectId, Integer firstId, Integer secondId, Integer thirdId, MultipartFile wordFile, MultipartFile htmFile,
            MultipartFile imageFile) throws Exception {
        // Same Word import as uploadKnowledge, except that it also records the uploading user. It
        // does not set the operate, show and info-complete flags.
        String wordName = wordFile.getOriginalFilename();
        if (!wordName.endsWith(".docx")) {
            throw new WordAnalysisResourceException("word必须是docx格式");
        }
        if (htmFile != null && imageFile != null) {
            // html文档必须是htm或html格式，图片必须是zip格式
            String htmlName = htmFile.getOriginalFilename();
            if (!htmlName.endsWith(".htm") && !htmlName.endsWith(".html")) {
                throw new WordAnalysisResourceException("html文档必须是htm、html格式");
            }

            String imageName = imageFile.getOriginalFilename();
            if (!imageName.endsWith(".zip")) {
                throw new WordAnalysisResourceException("图片必须是zip格式");
            }
        }

        // 上传知识点文档
        String wordpath = localWordPath(wordFile);
        // Saved locally so the reader, the table probe and getTablesInfo can each open the file
        // again.
        FileUtils.createFile(wordpath, wordFile.getBytes());// 保存word到本地

        String word = ReadWord.readWord(new BufferedInputStream(new FileInputStream(wordpath)));
        boolean bTable = ReadWord.isExistTable(new BufferedInputStream(new FileInputStream(wordpath)));
        if (bTable) {
            Map<String, Object> map = getTablesInfo(wordpath);
            throw new WordAnalysisResourceException("word存在" + map.get("count") + "个表格，第一个表格在 \"" + map.get("beforeStr") + "\" 之后！");
        } else {
            // 删除本地word文件
            FileUtils.deleteFile(wordpath);
            // 解析并验证word，进行知识点比对
            checkUpWord(word, thirdId);
            // 解析word的结构,截取题目、选项、答案、解析、知识点、适用场合、难度系数
            Knowledge knowledgeEntity = quitManageDao.gerKnowledge(thirdId);
           
            Integer knowledgeId = thirdId;
            String knowledgeName = knowledgeEntity.getKnowledgeName();
           
            String sub =getSub(knowledgeId);
            word = replaceSpecial(word);
            // Element 0 holds the text before the first marker and is skipped, as in
            // uploadKnowledge.
            String[] quizs = word.split(RESOURCE);
            for (int i = 1; i < quizs.length; i++) {// 第0项，排除掉
                Boolean isOptions = true;
                String quiz = quizs[i];
                int off = 0;
                int len = quiz.indexOf(QUESTION);
                if (len == -1) {
                    throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
                }
                String resource = quiz.substring(off, len).trim();

                off = len + QUESTION.length();
                len = quiz.indexOf(OPTIONS);
                String question = "";
                String options = "";
                // Without OPTIONS the question ends at ANSWER and options stays "", which marks a
                // fill-in question below.
                if (len == -1) {
                    isOptions = false;
                    len = quiz.indexOf(ANSWER);
                    if (len == -1) {
                        throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
                    }
                    question = quiz.substring(off, len).trim();

                } else {
                    question = quiz.substring(off, len).trim();
                    off = len + OPTIONS.length();
                    len = quiz.indexOf(ANSWER);
                    if (len == -1) {
                        throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
                    }
                    options = quiz.substring(off, len).trim();
                    // 格式化选项，去掉选项中的换行
                    options = formatOption(options);
                }

                off = len + ANSWER.length();
                len = quiz.indexOf(ANSWERDETAIL);

                if (len == -1) {// 检查标签数量
                    throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
                }

                String answer = quiz.substring(off, len);
                // Breaks are removed from the answer only for questions without options.
                if ("".equals(options)) {
                    answer = answer.replaceAll("<br/>", "").replaceAll("<br />", "");
                }
                answer = answer.trim();

                off = len + ANSWERDETAIL.length();
                len = quiz.indexOf(KNOWLEDGE);
                if (len == -1) {
                    throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
                }
                String answerdetail = quiz.substring(off, len).trim();

                // The knowledge text is skipped; the occasion starts right after APPLYTO.
                off = quiz.indexOf(APPLYTO) + APPLYTO.length();
                len = quiz.indexOf(DIFFICULT);
                if (len == -1) {
                    throw new WordAnalysisResourceException(String.format("第%1$s题标签存在图片!%2$s", i, quiz));
                }
                String applyto = quiz.substring(off, len).replaceAll("<br/>", "").replaceAll("<br />", "").trim();



                off = len + DIFFICULT.length();
                len = quiz.length();
                // The difficulty is the rest of the block, already checked to be a whole number
                // from 0 to 5.
                String difficult = quiz.substring(off, len).replaceAll("<br/>", "").replaceAll("<br />", "").replaceAll("&nbsp", "").trim();
                // 插入数据库

                QuizChange entity = new QuizChange();
                entity.setAnswer(answer);
                entity.setAnswerDetail(answerdetail);
                entity.setApplyOccasion(getApplyTo(applyto));


                try {
                    entity.setDifficultFactor(Integer.parseInt(difficult.replaceAll("<br/>", "").replaceAll("<br />", "").replaceAll("&nbsp", "").trim()));
                }
                catch (Exception e1) {

                   
                    throw new WordAnalysisResourceException(String.format("第%1$s题难度系数格式不对!%2$s", i, quiz.replaceAll("</?[^>]+>", "").replaceAll("\\s*|\t|\r|\n", "")));
                }
               

                entity.setKnowledgeId(knowledgeId);
                entity.setKnowledgeName(knowledgeName);

                entity.setOptions(options);
                // Category and type follow the same rule as in uploadKnowledge: 1/3 without
                // options, 2/4 with options.
                if (options == null || options.trim().length() <= 0) {// 判断是否有选项
                    entity.setCategory(1);
                    entity.setType(3);
                }
                else {
                    // Options are split at the full-width markers exactly as in uploadKnowledge.
                    entity.setAnsA(options.substring(options.indexOf("A．") + 2, options.indexOf("B．")).replaceAll("<br/>", "").replaceAll("<br />", ""));
                    entity.setAnsB(options.substring(options.indexOf("B．") + 2, options.indexOf("C．")).replaceAll("<br/>", "").replaceAll("<br />", ""));
                    entity.setAnsC(options.substring(options.indexOf("C．") + 2, options.indexOf("D．")).replaceAll("<br/>", "").replaceAll("<br />", ""));
                    entity.setAnsD(options.substring(options.indexOf("D．") + 2).replaceAll("<br/>", "").replaceAll("<br />", ""));
                    entity.setCategory(2);
                    entity.setType(4);
                }

                // The uploading user is stored as the adder of every question in the file.
                entity.setAddUserid(userId); // 新增人
                entity.setRecordDate(new Date());
                entity.setStatus(1);
                entity.setQuestion(question);
                entity.setQuizSource(resource);
                entity.setRecordType("1");
                // Each question gets its own sequence number under the subject prefix.
                entity.setTestPaperNo(getCode(sub));

                try {
                    quitManageDao.insertQuizChange(entity);

                } catch (Exception e) {
                    throw new Exception(CommonHelper.getRealException(e).getMessage() + "【题目】" + i + quiz.replaceAll("</?[^>]+>", "").replaceAll("\\s*|\t|\r|\n", ""));
                }
            }
        }

        return true;
    
    }

    @Override
    public boolean uploadQuizChange(QuizChange quiz, Map<String, Object> map) throws Exception {
        // Queues a manually entered quiz as a change row with status 1, without rendering any
        // images. Any non-null options value is reformatted and must contain all four markers.
        boolean isOptions = quiz.getOptions() != null;
        if (isOptions) {
            quiz.setOptions(formatOption(quiz.getOptions()));
        }

        quiz.setApplyOccasion(quiz.getApplyOccasion());
        // Record type "2" marks a manual entry, unlike the "1" used for Word imports.
        quiz.setRecordType("2");
        String sub = getSub(quiz.getKnowledgeId());
        quiz.setTestPaperNo(getCode(sub));
        quiz.setStatus(1);
        quiz.setRecordDate(new Date());
        Object userId = map.get("userId");
        if (userId != null) {
            quiz.setAddUserid((Integer) userId);
        }
        // Success means the DAO returned a positive new id.
        int result = quizChangeDao.insertQuizChange(quiz);
        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

}
