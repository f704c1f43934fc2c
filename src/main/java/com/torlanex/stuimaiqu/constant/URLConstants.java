/*
 * Holds the server endpoint addresses the app calls, each built by appending a fixed path to the
 * base URL. The base comes from the system property stuimaiqu.url, with a built-in default when
 * the property is unset. Every endpoint string is concatenated once, during class initialisation
 * and in declaration order, so URL must stay declared above them. Changing URL later leaves all
 * endpoints unchanged. The fields are public and not final, so any code can overwrite one.
 */
package com.torlanex.stuimaiqu.constant;

public class URLConstants {

   /**
    * This is read once, on first access to the class. The property must be set before any field
    * here is touched, because later changes to it are never seen. Every path below starts with a
    * slash, so a base ending in / yields a doubled slash, such as B//student/appLogin.
    */
   public static String URL=System.getProperty("stuimaiqu.url", "http://203.0.113.10:8080/torlanex");

    /**
     * Each value is URL with its path appended; with a base B this one is
     * B/student/sendRegisterMsg. The fields through updateInfo share the /student prefix.
     */
    public static String sendRegisterMsg = URL + "/student/sendRegisterMsg";
    public static String registerStudent = URL + "/student/registerStudent";
    public static String appLogin = URL + "/student/appLogin";
    public static String sendFindPasswordMsg = URL + "/student/sendFindPasswordMsg";
    public static String updateFindPassword = URL + "/student/updateFindPassword";
    public static String uploadPicture = URL + "/student/uploadPicture";
    public static String studentInfo = URL + "/student/studentInfo";
    public static String updateInfo = URL + "/student/updateInfo";
    /**
     * The organization and gradeBody paths put an extra /student segment between the resource and
     * the action, unlike activityList and activityInfo. Keep that segment when editing them.
     */
    public static String activityList = URL + "/activity/activityList";
    public static String activityInfo = URL + "/activity/activityInfo";
    public static String organizationList = URL + "/organization/student/organizationList";
    public static String organizationInfo = URL + "/organization/student/organizationInfo";
    public static String gradeBodyList = URL + "/gradeBody/student/gradeBodyList";
    /**
     * The parent and child subject lists share /subject and differ only in the last segment.
     * getSonSubjectListByStudentId below uses the same prefix.
     */
    public static String subjectParentList = URL + "/subject/subjectParentList";
    public static String subjectSonList = URL + "/subject/subjectSonList";
    public static String getOrgAuthListByGradeBodyId = URL + "/organizationAuth/student/getOrgAuthListByGradeBodyId";
    /**
     * /common holds endpoints not tied to one resource. studentTestGradePage and
     * studentMainPageTwo further down use the same prefix.
     */
    public static String studentMainPage = URL + "/common/studentMainPage";
    public static String service = URL + "/common/service";
    public static String getSonSubjectListByStudentId = URL + "/subject/getSonSubjectListByStudentId";
    public static String certifyList = URL + "/studentCertify/certifyList";
    public static String studentWorkInfo = URL + "/studentWork/studentWorkInfo";
    public static String commentList = URL + "/studentWorkOperation/commentList";
    /**
     * A field's name does not reveal its prefix. bindPayNumber is under /student, while
     * myOrganization and myCourse sit under /studentOrganization and /orderInfo, so check the path
     * when moving an endpoint.
     */
    public static String bindPayNumber = URL + "/student/bindPayNumber";
    public static String myOrganization = URL + "/studentOrganization/myOrganization";
    public static String myCourse = URL + "/orderInfo/myCourse";
    public static String groupCourseInfo = URL + "/course/student/groupCourseInfo";
    /**
     * operation and cancelOperation share /studentOperation, as does commentAndScoreCourse further
     * down.
     */
    public static String operation = URL + "/studentOperation/operation";
    public static String cancelOperation = URL + "/studentOperation/cancelOperation";
    /**
     * courseWareList carries the /student segment but courseWareInfo does not, though both are
     * under /courseWare.
     */
    public static String courseWareList = URL + "/courseWare/student/courseWareList";
    public static String courseWareInfo = URL + "/courseWare/courseWareInfo";
    public static String courseListForOneOrgOrTeacher = URL + "/course/student/courseListForOneOrgOrTeacher";
    public static String getGroupList = URL + "/course/student/getGroupList";
    public static String courseInfo = URL + "/course/student/courseInfo";
    public static String studentWorkList = URL + "/studentWork/studentWorkList";
    public static String myStudentWork = URL + "/studentWork/myStudentWork";
    /**
     * The /studentEnroll group continues below with myEnroll, enrollInfo, checkEnrollInfo,
     * myEnrollNew, deleteStudentEnroll, upTestLevelForStudent and getStudentEnrollListById.
     */
    public static String editEnrollInfo = URL + "/studentEnroll/editEnrollInfo";
    public static String workVideoList = URL + "/workVideo/workVideoList";
    public static String addWorkVideo = URL + "/workVideo/addWorkVideo";
    public static String deleteWorkVideo = URL + "/workVideo/deleteWorkVideo";
    public static String publishStudentWork = URL + "/studentWork/publishStudentWork";
    public static String studentSigned = URL + "/student/studentSigned";
    /**
     * /walletInfo is shared with generatePayInfo, withdrawals and deleteWalletNoPayOrder below.
     */
    public static String myWallet = URL + "/walletInfo/myWallet";
    public static String myCollection = URL + "/student/myCollection";
    public static String myCoupon = URL + "/studentCoupon/myCoupon";
    public static String myActivity = URL + "/orderInfo/myActivity"; // 我的活动
    public static String updatePassword = URL + "/student/updatePassword"; // 修改登录密码
    public static String updateWithdrawalsPsd = URL + "/student/updateWithdrawalsPsd"; // 修改提现密码
    public static String myEnroll = URL + "/studentEnroll/myEnroll"; // 我的报名
    /**
     * This and the cancel field share /studentWorkOperation with commentList above.
     */
    public static String operationStudentWork = URL + "/studentWorkOperation/operationStudentWork"; // 点赞或分享
    public static String cancelOperationStudentWork = URL + "/studentWorkOperation/cancelOperationStudentWork"; //取消点赞接口

    /**
     * 公告详情
     */
    public static String noticeInfo = URL + "/notice/noticeInfo";

    // 领取优惠券

    public static String getCoupon = URL + "/studentCoupon/getCoupon";

    // 删除画画
    public static String deleteStudentWork = URL + "/studentWork/deleteStudentWork";

    /**
     * 老师列表
     */
    public static String teacherList = URL + "/teacher/student/teacherList"; // 分页显示老师列表
    /**
     * Uses the same /teacher/student prefix as teacherList and teacherListForEnroll.
     */
    public static String teacherInfo = URL + "/teacher/student/teacherInfo"; // 老师详情

    /**
     * 提现密码（短信验证码获取接口）
     */
    public static String sendMsgForWithdrawalsPsd = URL + "/student/sendMsgForWithdrawalsPsd";


    /**
     * Pairs with sendMsgForWithdrawalsPsd above; both stay under /student.
     */
    public static String confirmFindWithdrawalsPsd = URL + "/student/confirmFindWithdrawalsPsd";
    /**
     * 获取订单列表
     */
    public static String myOrder = URL + "/orderInfo/myOrder";
    /**
     * 删除订单
     */
    public static String deleteOrder = URL + "/orderInfo/deleteOrder";
    /**
     * 获取报名信息
     */
    public static String enrollInfo = URL + "/studentEnroll/enrollInfo";
    /**
     * 生成订单
     */
    public static String generateOrder = URL + "/orderInfo/generateOrder";
    /**
     * 钱包支付接口
     */
    public static String generatePayInfo = URL + "/walletInfo/generatePayInfo";
    /**
     * 显示机构优惠券
     */
    public static String getCouponByOrgId = URL + "/studentCoupon/getCouponByOrgId";

    /**
     * 往期课程详情
     */
    public static String pastCourseInfo = URL + "/course/student/pastCourseInfo";

    /**
     * 对机构和课程进行评分和评论
     */
    public static String commentAndScoreCourse = URL + "/studentOperation/commentAndScoreCourse";

    /**
     * 修改手机号接口
     */
    public static String sendMessageForUpdateMobile = URL + "/studentCertifyUser/sendMessageForUpdateMobile";
    /**
     * This /studentCertifyUser pair and the /updateMobileTemp pair below end in the same segments,
     * sendMessageForUpdateMobile and confirmUpdateMobile. Only the middle segment and the field
     * names (resetMobile, resetUpdateMobile) tell them apart.
     */
    public static String confirmUpdateMobile = URL + "/studentCertifyUser/confirmUpdateMobile";


    /**
     * 取消订单
     */
    public static String cancelOrder = URL + "/orderInfo/cancelOrder";
    /**
     * 显示优惠券使用规则
     */
    public static String ruleExplainInfo = URL + "/ruleExplain/ruleExplainInfo";
    /**
     * 临时换绑手机号（短信验证码获取接口）
     */
    public static String resetMobile = URL + "/updateMobileTemp/sendMessageForUpdateMobile";
    /**
     * The fields from here on are written without spaces around +, but they concatenate the same
     * way. getApkUpdateInfo is the only path here with an /app segment.
     */
    public static String resetUpdateMobile = URL + "/updateMobileTemp/confirmUpdateMobile";
    /**
     * 提现
     */
    public static String withdrawals = URL + "/walletInfo/withdrawals";
    /**
     * 申请取消订单
     */
    public static String applyCancelOrder = URL + "/orderInfo/applyCancelOrder";
    /**
     * 意见反馈
     */
    public static String addQuestionBack = URL + "/questionBack/addQuestionBack";
    /**
     * 删除优惠券
     */
    public static String deleteCoupon = URL + "/studentCoupon/deleteCoupon";
    /**
     * 删除钱包未支付订单
     */
    public static String deleteWalletNoPayOrder = URL + "/walletInfo/deleteWalletNoPayOrder";
    /**
     * 报名前检查信息是否匹配
     */
    public static String checkEnrollInfo=URL+"/studentEnroll/checkEnrollInfo";
    /**
     * 报名用老师列表
     */
    public static String teacherListForEnroll=URL+"/teacher/student/teacherListForEnroll";
    /**
     * 检查机构和兴趣是否合格
     */
    public static String cheekChooiceOrgId=URL+"/organizationAuth/student/cheekChooiceOrgId";
    /**
     * 我的报名列表
     */
    public static String myEnrollNew=URL+"/studentEnroll/myEnrollNew";
    /**
     *删除我的报名
     */
    public static String deleteStudentEnroll=URL+"/studentEnroll/deleteStudentEnroll";
    /**
     * 升级考试级别
     */
    public static String upTestLevelForStudent=URL+"/studentEnroll/upTestLevelForStudent";
    /**
     * 获取学生报名列表
     */
    public static String getStudentEnrollListById=URL+"/studentEnroll/getStudentEnrollListById";

    /**
     * 获取apk升级信息
     */
    public static String getApkUpdateInfo=URL+"/apkUpdateInfo/app/getApkUpdateInfo";
    /**
     * 根据证件号获取认证信息
     */
    public static String getCertifyByIdNumber=URL+"/studentCertify/getCertifyByIdNumber";
    /**
     * 成绩中心
     */
    public static String studentTestGradePage=URL+"/common/studentTestGradePage";

    /**
     * 主页2.0
     */
    public static String studentMainPageTwo=URL+"/common/studentMainPageTwo";
    /**
     * 机构主页2.0
     */
    public static String organizationInfoTwo=URL+"/organization/student/organizationInfoTwo";
    /**
     * 优惠券列表
     */
    public static String orgCouponList=URL+"/organization/student/orgCouponList";
}
