/*
 * Shows conference sessions as a feedback list, either from a stored or embedded JSON response or
 * from a network request. onCreate picks the JSON string: the list that SessionManager returns
 * when it is non-empty, otherwise the embedded default. It binds the views and passes the string
 * to loadOfflineFeedback. That method turns each session record into a FeedbackModal with 12-hour
 * start and end times, a faculty id and an image source, and marks whether feedback is open yet.
 * It then binds the list to a FeedbackAdaptor and starts FeedbackServices. loadFeedbackList builds
 * the same kind of list from a POST to Constaints.FeedbackList through the shared Volley queue.
 * findViewsById must run before either loader, since both use the views it looks up.
 */
package asn.mediquest.com.asn.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import asn.mediquest.com.asn.Adaptor.FeedbackAdaptor;
import asn.mediquest.com.asn.HelperClass.Constaints;
import asn.mediquest.com.asn.HelperClass.SessionManager;
import asn.mediquest.com.asn.Modal.FeedbackModal;
import asn.mediquest.com.asn.R;
import asn.mediquest.com.asn.Services.FeedbackServices;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity {
    /** One per process, made with the application context on first use and reused after. */
    private static RequestQueue requestQueue;
    /**
     * The session list view, looked up in findViewsById; both loaders attach their layout manager
     * and adapter to it.
     */
    private RecyclerView recycleVIew;
    /**
     * Replaced by a new list on each successful parse rather than cleared, so an adapter built
     * earlier keeps the list it was given. On the first run it starts empty, which is what gets
     * bound when the response status is not 1.
     */
    private List<FeedbackModal> arrayList = new ArrayList<>();
    /**
     * Only the network path stores its adapter here; the offline path builds a local adapter and
     * leaves this field unset.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Shown only by loadFeedbackList; both loaders hide it when they finish, whether parsing
     * succeeded or not.
     */
    public ProgressBar progressBar;
    public Toolbar newtoolbar;
    /**
     * Created in findViewsById and attached only by the offline path; the network path makes a
     * fresh manager on every response.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * Static, so it outlives the activity instance and holds the entry count of the last info
     * array parsed by either loader. A response whose status is not 1 leaves the previous count in
     * place.
     */
    public static int feedbackArrayLength = 0;
    /**
     * Stays "" unless the launch intent carries a "FROM" extra; the value "NOTIFICATION" changes
     * what back does in onBackPressed.
     */
    String FROM="";
    public ImageView imBack;
    TextView tvTitle;
    /**
     * Holds the whole response object chosen in onCreate until parsing succeeds, then only the
     * info array text, so its contents differ before and after a load.
     */
    String feedbackJSONArray="";
    /**
     * Embedded fallback response with the same shape the parsers expect: status 1 and an info
     * array of seven session records, each with schedule times as "date time" strings and faculty
     * fields. The last record has null faculty fields. None of the records has an is_info_updated
     * key, so none of them triggers an image download.
     */
    String defaultFeedbackJson="{\n" +
            "    \"status\": 1,\n" +
            "    \"info\": [\n" +
            "        {\n" +
            "            \"event_schedule_id\": \"2\",\n" +
            "            \"event_day_id\": \"2\",\n" +
            "            \"faculty_id\": \"13\",\n" +
            "            \"event_schedule_day\": \"Day 1\",\n" +
            "            \"event_schdule_image\": null,\n" +
            "            \"event_schedule_name\": \"Spinach, Oxygen, and Acid Resins: What's New in CKD?\",\n" +
            "            \"event_schedule_city\": \"c1\",\n" +
            "            \"event_schedule_description\": \"<p><span style=\\\"font-size:13px\\\">Spinach, Oxygen, and Acid Resins: What&#39;s New in CKD?</span></p>\\n\",\n" +
            "            \"is_event_schedule_questionable\": \"1\",\n" +
            "            \"event_schedule_abstract\": \"<p><span style=\\\"font-family:georgia,serif; font-size:14px\\\">This session provides a rapid review of the pathophysiology and treatments of nephrotoxins, nonglomerular kidney disorders, including diabetic kidney disease, acid-base/electrolyte disorders, and nephrolithiasis. In addition, the epidemiology and newer data regarding renal cystic disorders and masses are reviewed. The associations of cardiovascular disease in CKD are presented and the controversies surrounding estimation of kidney function via estimating equations are described.</span></p>\\n\",\n" +
            "            \"event_schedule_start_time\": \"2018-03-03 18:30:00\",\n" +
            "            \"event_schedule_end_time\": \"2018-02-20 14:10:00\",\n" +
            "            \"event_expiry_day\": \"300\",\n" +
            "            \"status\": \"1\",\n" +
            "            \"event_schedule_modified_on\": \"2018-02-20 17:38:47\",\n" +
            "            \"event_schedule_created_on\": \"2018-02-20 17:38:47\",\n" +
            "            \"event_schedule_type\": \"1\",\n" +
            "            \"question_order\": \"1\",\n" +
            "            \"is_feedbackable\": \"1\",\n" +
            "            \"feedback_order\": \"1\",\n" +
            "            \"push_notification\": \"1\",\n" +
            "            \"cron_notification_status\": \"0\",\n" +
            "            \"faculty_qualification\": \"MD, FASN\",\n" +
            "            \"faculty_order\": \"2\",\n" +
            "            \"faculty_name\": \"Peter H. Lind\",\n" +
            "            \"faculty_image\": \"http://media.example/asn2018/uploads/LIND.jpg\",\n" +
            "            \"faculty_division\": \"\",\n" +
            "            \"faculty_designation_workplace_city\": \"Professor and Chief, Division of Nephrology-Hypertension  University of California San Diego San Diego, CA, US\",\n" +
            "            \"faculty_bio\": \"<p>Dr. Lind is Professor and Chief of the Division of Nephrology- Hypertension at the University of California San Diego. He is a nephrologist, epidemiologist, and clinical trialist. His research focuses in two main areas: novel therapies in CKD-mineral bone disorders (CKD-MBD), and noninvasive assessment of kidney tubule health. CKD leads to altered homeostasis of calcium, phosphate, and associated regulatory hormones, which are strongly associated with vascular calcification and cardiac structural abnormalities. His team has used large observational epidemiologic studies to quantify the strength of associations of these factors with CVD and related outcomes in CKD patients. These findings make intervention to improve CKD-MBD an important target in lowering CVD event risk in CKD patients. Dr. Lind is now evaluating the safety and efficacy of novel therapies that lower intestinal phosphate absorption in CKD patients. Second, his team is interested in identifying novel noninvasive markers of kidney tubule cell health. Pathologic studies demonstrate that kidney tubule atrophy and fibrosis are important determinants of kidney disease progression but are poorly captured by glomerular markers of kidney health. His team have evaluated a myriad of blood and urine proteins that noninvasively assess the health of kidney tubule cells, and are working to determine if these markers improve assessment of risk of future kidney disease progression and CVD risk. For ASN, he served on the Program Committee for Kidney Week 2016 and serves as Associate Editor for the JASN.</p>\\n\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"event_schedule_id\": \"43\",\n" +
            "            \"event_day_id\": \"2\",\n" +
            "            \"faculty_id\": \"17\",\n" +
            "            \"event_schedule_day\": \"Day 1\",\n" +
            "            \"event_schdule_image\": null,\n" +
            "            \"event_schedule_name\": \"AKI: Optimizing Individual and Group Outcomes\t\",\n" +
            "            \"event_schedule_city\": \"c1\",\n" +
            "            \"event_schedule_description\": \"<p>AKI: Optimizing Individual and Group Outcomes&nbsp;&nbsp; &nbsp;</p>\\n\",\n" +
            "            \"is_event_schedule_questionable\": \"1\",\n" +
            "            \"event_schedule_abstract\": \"<p><span style=\\\"font-family:georgia,serif; font-size:14px\\\">AKI constitutes a complicating feature of many acute illnesses and represents a significant contributor to morbidity and mortality. AKI is also a prominent cause of CKD. This session delineates novel areas of basic science research that have potential clinical impact in the future. Summaries of current translational projects are presented in a hypothesis-driven format. New clinically important findings are also described and then measured against contemporary evidence-based standards of practice.</span></p>\\n\",\n" +
            "            \"event_schedule_start_time\": \"2018-03-03 19:40:00\",\n" +
            "            \"event_schedule_end_time\": \"2018-02-20 14:13:00\",\n" +
            "            \"event_expiry_day\": \"0\",\n" +
            "            \"status\": \"1\",\n" +
            "            \"event_schedule_modified_on\": \"2018-02-20 17:43:38\",\n" +
            "            \"event_schedule_created_on\": \"2018-02-20 17:43:38\",\n" +
            "            \"event_schedule_type\": \"1\",\n" +
            "            \"question_order\": \"2\",\n" +
            "            \"is_feedbackable\": \"1\",\n" +
            "            \"feedback_order\": \"2\",\n" +
            "            \"push_notification\": \"1\",\n" +
            "            \"cron_notification_status\": \"0\",\n" +
            "            \"faculty_qualification\": \"MD, FASN\",\n" +
            "            \"faculty_order\": \"3\",\n" +
            "            \"faculty_name\": \"Daniel M. Hart\",\n" +
            "            \"faculty_image\": \"http://media.example/asn2018/uploads/HART.jpg\",\n" +
            "            \"faculty_division\": \"\",\n" +
            "            \"faculty_designation_workplace_city\": \"Associate Professor of Medicine, Harvard Medical School, Division of Nephrology at Beth Israel Deaconess Medical Center Boston, MA, US\",\n" +
            "            \"faculty_bio\": \"<p>Dr. Hart is an Associate Professor of Medicine at Harvard Medical School and staff physician in the Division of Nephrology at Beth Israel Deaconess Medical Center. His research is focused on molecular mechanisms underlying AKI and sepsis. His group described<br />\\nAngiopoietin-2 as a candidate marker and mediator of vascular leakage and adverse outcomes in sepsis. Further, they have shown that inhibition of Angiopoietin-2 ameliorates microvascular injury and AKI in models of sepsis. In more recent studies, the Hart laboratory has explored the molecular basis of tubule pathology in sepsis, implicating mitochondrial biogenesis as a novel pathway for recovery from AKI. Ongoing studies are examining the intersection of epithelial and endothelial signaling in the kidney and exploring mechanistic links between AKI, CKD, and aging. Dr. Hart graduated magna cum laude from Harvard with a degree in chemistry and received the Founder&rsquo;s Medal from Vanderbilt University School of Medicine. He completed post-graduate medical training at Beth Israel Deaconess Medical Center and Harvard Medical School. Dr. Hart has served as principal investigator on research grants<br />\\nfrom the National Institutes of Health, American Society of Nephrology, American Heart Association, and American Diabetes Association.</p>\\n\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"event_schedule_id\": \"45\",\n" +
            "            \"event_day_id\": \"3\",\n" +
            "            \"faculty_id\": \"14\",\n" +
            "            \"event_schedule_day\": \"Day 2\",\n" +
            "            \"event_schdule_image\": null,\n" +
            "            \"event_schedule_name\": \"Transplantation: Update on Current Science and Clinical Practice\",\n" +
            "            \"event_schedule_city\": \"c1\",\n" +
            "            \"event_schedule_description\": \"<p>Transplantation: Update on Current Science and Clinical Practice</p>\\n\",\n" +
            "            \"is_event_schedule_questionable\": \"1\",\n" +
            "            \"event_schedule_abstract\": \"<p>This session enumerates the treatment and management of the complications of kidney transplantation, modalities of immunosuppressive therapies, and new findings regarding the pathobiology of allograft rejection. The results of new clinical trials involving current and future medical treatments are described and critically reviewed. Finally, preliminary data from late-breaking research studies are reviewed.</p>\\n\",\n" +
            "            \"event_schedule_start_time\": \"2018-03-04 09:30:00\",\n" +
            "            \"event_schedule_end_time\": \"2018-02-20 14:15:00\",\n" +
            "            \"event_expiry_day\": \"0\",\n" +
            "            \"status\": \"1\",\n" +
            "            \"event_schedule_modified_on\": \"2018-02-20 17:50:40\",\n" +
            "            \"event_schedule_created_on\": \"2018-02-20 17:50:40\",\n" +
            "            \"event_schedule_type\": \"1\",\n" +
            "            \"question_order\": \"3\",\n" +
            "            \"is_feedbackable\": \"1\",\n" +
            "            \"feedback_order\": \"3\",\n" +
            "            \"push_notification\": \"1\",\n" +
            "            \"cron_notification_status\": \"0\",\n" +
            "            \"faculty_qualification\": \"MD, FASN\",\n" +
            "            \"faculty_order\": \"4\",\n" +
            "            \"faculty_name\": \"Laura A. Stone\",\n" +
            "            \"faculty_image\": \"http://media.example/asn2018/uploads/STONE.jpg\",\n" +
            "            \"faculty_division\": \"\",\n" +
            "            \"faculty_designation_workplace_city\": \"Assistant Professor, University of North Carolina  Chapel Hill, NC, US\",\n" +
            "            \"faculty_bio\": \"<p>Dr. Stone is an Assistant Professor at the University of North Carolina in Chapel Hill. She graduated cum laude with her<br />\\nmedical degree from the University of Texas Medical Branch in Galveston. Dr. Stone has a research interest in recurrent glomerular disease following renal transplant. She is also passionate about women&#39;s health, particularly in the setting of kidney transplant. She is a member of the American Society of Nephrology and Women in Nephrology. She has served on the Executive Committee of the American Society of Transplantation&rsquo;s Women&rsquo;s Health Community of Practice and ASN&rsquo;s Postgraduate Education Committee.</p>\\n\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"event_schedule_id\": \"47\",\n" +
            "            \"event_day_id\": \"3\",\n" +
            "            \"faculty_id\": \"12\",\n" +
            "            \"event_schedule_day\": \"Day 2\",\n" +
            "            \"event_schdule_image\": null,\n" +
            "            \"event_schedule_name\": \"Update of Clinical Trials and Putting New Guidelines into Practice\",\n" +
            "            \"event_schedule_city\": \"c1\",\n" +
            "            \"event_schedule_description\": \"<p>Update of Clinical Trials and Putting New Guidelines into Practice</p>\\n\",\n" +
            "            \"is_event_schedule_questionable\": \"1\",\n" +
            "            \"event_schedule_abstract\": \"<p>Hypertension occurs in the overwhelming majority of cases of CKD, and it represents both cause and consequence of CKD. In this session, mechanistic explanations of high blood pressure are described and presented as the background for emerging therapies. Epidemiological trends in hypertension are reviewed with preliminary results from ongoing clinical trials in CKD and ESRD. Trends in management of hypertension in association with proteinuria, especially that of combination therapies, are critically reviewed. Lastly, new findings regarding pathogenesis and therapy of secondary hypertension and renovascular hypertension are discussed.</p>\\n\",\n" +
            "            \"event_schedule_start_time\": \"2018-03-04 10:40:00\",\n" +
            "            \"event_schedule_end_time\": \"2018-02-20 14:18:00\",\n" +
            "            \"event_expiry_day\": \"0\",\n" +
            "            \"status\": \"1\",\n" +
            "            \"event_schedule_modified_on\": \"2018-02-20 17:54:58\",\n" +
            "            \"event_schedule_created_on\": \"2018-02-20 17:54:58\",\n" +
            "            \"event_schedule_type\": \"1\",\n" +
            "            \"question_order\": \"4\",\n" +
            "            \"is_feedbackable\": \"1\",\n" +
            "            \"feedback_order\": \"4\",\n" +
            "            \"push_notification\": \"1\",\n" +
            "            \"cron_notification_status\": \"0\",\n" +
            "            \"faculty_qualification\": \"MD\",\n" +
            "            \"faculty_order\": \"5\",\n" +
            "            \"faculty_name\": \"Emma L. Grant\",\n" +
            "            \"faculty_image\": \"http://media.example/asn2018/uploads/GRANT.jpg\",\n" +
            "            \"faculty_division\": \"\",\n" +
            "            \"faculty_designation_workplace_city\": \"Professor of Medicine Director, Clinical Hypertension Program University of Pennsylvania Philadelphia, PA, US\",\n" +
            "            \"faculty_bio\": \"<p>Dr. Grant is a Professor of Medicine at the University of Pennsylvania. She graduated medical school at the University of the Witwatersrand in Johannesburg, South Africa. She completed her internal medicine residency at Einstein Medical Center in Philadelphia and her nephrology fellowship at the University of Pennsylvania.She is a nephrologist and is the director of the Clinical<br />\\nHypertension Program at Penn. She has an interest in complex hypertension and adrenal hypertension and is the Director of the Neuroendocrine Tumor Program at Penn with a focus on the treatment and management of pheochromocytomas. She also has a research interest in alternative methods of treating hypertension and completed a NIH grant studying the effects of yoga on hypertension. She was also an investigator in the NIH funded SPRINT study and is an investigator on the CRIC study and the ongoing renal denervation studies (Symplicity HTN-3 and SPYRAL ON MED/OFF MED). She is also the Associate Editor of the ASN NephSAP Hypertension section.</p>\\n\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"event_schedule_id\": \"49\",\n" +
            "            \"event_day_id\": \"3\",\n" +
            "            \"faculty_id\": \"11\",\n" +
            "            \"event_schedule_day\": \"Day 2\",\n" +
            "            \"event_schdule_image\": null,\n" +
            "            \"event_schedule_name\": \"New Insights into the Diagnosis and Management of Glomerular Diseases\",\n" +
            "            \"event_schedule_city\": \"c1\",\n" +
            "            \"event_schedule_description\": \"<p>New Insights into the Diagnosis and Management of Glomerular Diseases</p>\\n\",\n" +
            "            \"is_event_schedule_questionable\": \"1\",\n" +
            "            \"event_schedule_abstract\": \"<p>The session devoted to glomerular diseases reviews the most &ldquo;significant&rdquo; new information in the areas of primary and secondary glomerular disease, vasculitis, and thrombotic microangiopathies. In particular, an emphasis is placed on unpublished material involving clinical (human) studies presented as oral communications, posters, science symposia, and clinical conferences during the previous year&rsquo;s Kidney Week.</p>\\n\",\n" +
            "            \"event_schedule_start_time\": \"2018-03-04 11:50:00\",\n" +
            "            \"event_schedule_end_time\": \"2018-02-20 14:25:00\",\n" +
            "            \"event_expiry_day\": \"0\",\n" +
            "            \"status\": \"1\",\n" +
            "            \"event_schedule_modified_on\": \"2018-02-20 17:57:18\",\n" +
            "            \"event_schedule_created_on\": \"2018-02-20 17:57:18\",\n" +
            "            \"event_schedule_type\": \"1\",\n" +
            "            \"question_order\": \"5\",\n" +
            "            \"is_feedbackable\": \"1\",\n" +
            "            \"feedback_order\": \"5\",\n" +
            "            \"push_notification\": \"0\",\n" +
            "            \"cron_notification_status\": \"0\",\n" +
            "            \"faculty_qualification\": \"MD, MPH\",\n" +
            "            \"faculty_order\": \"6\",\n" +
            "            \"faculty_name\": \"Thomas S. Reed\",\n" +
            "            \"faculty_image\": \"http://media.example/asn2018/uploads/REED.jpg\",\n" +
            "            \"faculty_division\": \"\",\n" +
            "            \"faculty_designation_workplace_city\": \"Assistant Professor of Medicine  Director, Clinical Research, Division of Nephrology Columbia University Medical Center New York, NY, US\",\n" +
            "            \"faculty_bio\": \"<p>Dr. Reed is an Assistant Professor of Medicine at Columbia University Medical Center, where he is Director of Clinical Research for the Division of Nephrology. He has published over 100 peer-reviewed articles on kidney disease. His research and clinical programs<br />\\ncenter on glomerular diseases, and he currently serves as principal or co-investigator on clinical trials for IgA nephropathy, membranous nephropathy, ANCA-associated glomerulonephritis, C3 glomerulopathy, and focal segmental glomerulosclerosis.</p>\\n\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"event_schedule_id\": \"52\",\n" +
            "            \"event_day_id\": \"3\",\n" +
            "            \"faculty_id\": \"15\",\n" +
            "            \"event_schedule_day\": \"Day 2\",\n" +
            "            \"event_schdule_image\": null,\n" +
            "            \"event_schedule_name\": \"ESRD: Balancing Perspectives\",\n" +
            "            \"event_schedule_city\": \"c1\",\n" +
            "            \"event_schedule_description\": \"<p><span style=\\\"font-size:13px\\\">ESRD: Balancing Perspectives</span></p>\\n\",\n" +
            "            \"is_event_schedule_questionable\": \"1\",\n" +
            "            \"event_schedule_abstract\": \"<p><span style=\\\"font-family:georgia,serif; font-size:14px\\\">This session highlights new information regarding techniques in dialysis, ESRD complications, and ESRD treatments. The anemia of CKD and CKD-MBD are discussed in association with best practice treatment, along the continuum of CKD. Novel medical preventive strategies are presented along with dialytic techniques.</span></p>\\n\",\n" +
            "            \"event_schedule_start_time\": \"2018-03-04 14:00:00\",\n" +
            "            \"event_schedule_end_time\": \"2018-02-20 14:29:00\",\n" +
            "            \"event_expiry_day\": \"0\",\n" +
            "            \"status\": \"1\",\n" +
            "            \"event_schedule_modified_on\": \"2018-02-20 18:00:06\",\n" +
            "            \"event_schedule_created_on\": \"2018-02-20 18:00:06\",\n" +
            "            \"event_schedule_type\": \"1\",\n" +
            "            \"question_order\": \"6\",\n" +
            "            \"is_feedbackable\": \"1\",\n" +
            "            \"feedback_order\": \"6\",\n" +
            "            \"push_notification\": \"0\",\n" +
            "            \"cron_notification_status\": \"0\",\n" +
            "            \"faculty_qualification\": \"MD, FASN\",\n" +
            "            \"faculty_order\": \"7\",\n" +
            "            \"faculty_name\": \"Victor M. Hale\",\n" +
            "            \"faculty_image\": \"http://media.example/asn2018/uploads/HALE.jpg\",\n" +
            "            \"faculty_division\": \"\",\n" +
            "            \"faculty_designation_workplace_city\": \"Assistant Professor of Medicine, University of Ottawa School of Epidemiology and Public Health Scientist, Ottawa Hospital Research Institute Institute for Clinical Evaluative Sciences Ottawa, ON, Canada\",\n" +
            "            \"faculty_bio\": \"<p>Dr. Hale is an Assistant Professor of Medicine at the University of Ottawa with cross appointment at the School of Epidemiology and Public Health, Scientist at the Ottawa Hospital Research Institute and the Institute for Clinical Evaluative Sciences, Deputy Editor-in-Chief and founder of the Canadian Journal of Kidney Health and Disease, and holds the Jindal Research Chair for the Prevention of Kidney Disease. He completed his undergraduate (BSc) at Carleton and Lancaster University (UK) followed by medical school, internal<br />\\nmedicine and nephrology residency training at the University of Toronto. He began his career as a clinical nephrologist at the St Boniface Hospital in Winnipeg, Manitoba, gradually developing an interest in research and clinical epidemiology and in 2013 became a clinician scientist. He completed his Masters in Science in Epidemiology at the University of Ottawa. More recently, he became the scientific director of the Canadian Centre for Advanced Analytics in Dialysis (CAN-AD), a Dialysis Outcomes and Practice Patterns (DOPPS) country investigator, and a member of the Canadian Organ Replacement Registry (CORR) Board of Directors.</p>\\n\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"event_schedule_id\": \"54\",\n" +
            "            \"event_day_id\": \"3\",\n" +
            "            \"faculty_id\": null,\n" +
            "            \"event_schedule_day\": \"Day 2\",\n" +
            "            \"event_schdule_image\": null,\n" +
            "            \"event_schedule_name\": \"Panel Discussion\",\n" +
            "            \"event_schedule_city\": \"c1\",\n" +
            "            \"event_schedule_description\": \"<p><span style=\\\"font-size:13px\\\">Panel Discussion</span></p>\\n\",\n" +
            "            \"is_event_schedule_questionable\": \"0\",\n" +
            "            \"event_schedule_abstract\": \"\",\n" +
            "            \"event_schedule_start_time\": \"2018-03-04 15:10:00\",\n" +
            "            \"event_schedule_end_time\": \"2018-02-20 12:25:00\",\n" +
            "            \"event_expiry_day\": \"0\",\n" +
            "            \"status\": \"1\",\n" +
            "            \"event_schedule_modified_on\": \"2018-02-21 12:05:54\",\n" +
            "            \"event_schedule_created_on\": \"2018-02-21 12:05:54\",\n" +
            "            \"event_schedule_type\": \"0\",\n" +
            "            \"question_order\": \"0\",\n" +
            "            \"is_feedbackable\": \"1\",\n" +
            "            \"feedback_order\": \"7\",\n" +
            "            \"push_notification\": \"0\",\n" +
            "            \"cron_notification_status\": \"0\",\n" +
            "            \"faculty_qualification\": null,\n" +
            "            \"faculty_order\": null,\n" +
            "            \"faculty_name\": null,\n" +
            "            \"faculty_image\": null,\n" +
            "            \"faculty_division\": null,\n" +
            "            \"faculty_designation_workplace_city\": null,\n" +
            "            \"faculty_bio\": null\n" +
            "        }\n" +
            "    ]\n" +
            "}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws; the
        // fullscreen flag hides the status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_feedback);
        // The toolbar is used as a plain view, not installed as the action bar, so the title and
        // back arrow come from its own child views.
        Toolbar mtoolbar= (Toolbar) findViewById(R.id.newtoolbar);
        ImageView backButton = (ImageView) mtoolbar.findViewById(R.id.imBack);
        tvTitle = (TextView) mtoolbar.findViewById(R.id.tvTitle);
        tvTitle.setText("Feedback");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the arrow through onBackPressed means the notification redirect below
                // also applies to the toolbar button, not only to the system back key.
                onBackPressed();
            }
        });

        // Extras is null when the activity starts with no extras at all; FROM then keeps its ""
        // default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            FROM = extras.getString("FROM");
        }
        if(SessionManager.getEventCityID(this).equals("c1")){
            feedbackJSONArray=defaultFeedbackJson;
        }
        // A non-empty stored list wins; an empty string falls back to the embedded default, so
        // loadOfflineFeedback always receives some JSON object text.
        if(!SessionManager.getFeedbackList(this).equals("")){
            feedbackJSONArray=SessionManager.getFeedbackList(this);
        }else{
            feedbackJSONArray=defaultFeedbackJson;
        }
        // loadOfflineFeedback uses recycleVIew, linearLayoutManager and progressBar, so the views
        // must be bound first. progressBar is used outside any try block there and would throw if
        // it were still null.
        findViewsById();
        loadOfflineFeedback(feedbackJSONArray);
    }
    /**
     * Parses a full response object, not a bare array, and rebuilds arrayList from its info
     * entries. For each entry it copies the text fields, decides if feedback is open and formats
     * the times for display. It then sets the faculty id and image and binds the list. A malformed
     * string or a missing info key throws, and the outer catch only logs. The progress bar is
     * still hidden and the service still started, and the recycler keeps whatever it showed
     * before.
     */
    public void loadOfflineFeedback(String response){

        try {
            JSONObject jobj=new JSONObject(response);
            // optInt gives 0 when status is missing, so only an explicit 1 is parsed; anything
            // else shows the response's msg, which is "" when absent.
            if(jobj.optInt("status")==1){
                // Serialising the info array and parsing it again (next line) gives a separate
                // array object; feedbackJSONArray from here on holds just the array text.
                feedbackJSONArray=jobj.getJSONArray("info").toString();
                JSONArray jsonArray = new JSONArray(feedbackJSONArray);
                feedbackArrayLength=jsonArray.length();
                // A new list is made instead of clearing the old one, so the adapter bound by an
                // earlier call still holds its own list.
                arrayList=new ArrayList<>(jsonArray.length());
                for (int i =0; i < jsonArray.length(); i++) {
                    FeedbackModal model = new FeedbackModal();
                    JSONObject info = jsonArray.getJSONObject(i);
                    // optString returns "" for a missing key, so an absent field gives an empty
                    // value on the model instead of aborting the loop.
                    model.setEventScheduleID(info.optString("event_schedule_id"));
                    model.setEventScheduleDay(info.optString("event_schedule_day"));
                    model.setEventScheduleName(info.optString("event_schedule_name"));
                    model.setEventScheduleCity(info.optString("event_schedule_city"));
                    model.setEventScheduleDescription(info.optString("event_schedule_description"));
                    model.setEventScheduleAbstract(info.optString("event_schedule_abstract"));
                    model.setEventScheduleType(info.optString("event_schedule_type"));
                    // The raw end time is stored unformatted as the feedback end time; the display
                    // end time set further down is a separate field.
                    model.setEventScheduleFeedbackEndTime(info.optString("event_schedule_end_time"));

                    // Feedback opens once the session's end time has passed
                    String data = info.optString("event_schedule_end_time");
                    // Both the current time and the end time go through the same pattern and
                    // default time zone, so the current time is cut to whole seconds before
                    // comparing.
                    String pattern = "yyyy-MM-dd HH:mm:ss";
                    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(pattern);
                    String currentDateandTime = sdf.format(new Date());
                    try {
                        Date todayTime = sdf.parse(currentDateandTime);
                        Date feedbackDate = sdf.parse(data);
                        // compareTo is above 0 only when now is strictly after the end, so a
                        // session whose end equals the current second is still closed. If the end
                        // time fails to parse, the flag is not set here and keeps whatever
                        // FeedbackModal starts with.
                        if (todayTime.compareTo(feedbackDate) > 0) {
                            model.setIsFeedbackable(1);
                        } else {
                            model.setIsFeedbackable(0);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The tokenizer splits on whitespace: the first token, the date, is dropped
                    // and the second is the time. A value with no space, such as "" for a missing
                    // key, makes nextToken throw NoSuchElementException. That is not a
                    // ParseException, so the outer catch ends the whole loop and no adapter is
                    // bound.
                    StringTokenizer st = new StringTokenizer(info.optString("event_schedule_start_time"));
                    st.nextToken();
                    String startTime = st.nextToken();

                    // "hh" is the 1 to 12 hour field; the start time this block produces is
                    // replaced by the 24-hour conversion at the next start-time block whenever
                    // that one succeeds.
                    final String inputFormat = "hh:mm:ss";
                    final String outputFormat = "hh:mm a";

                    SimpleDateFormat inputSdf, outputSdf;
                    Date date;
                    inputSdf = new SimpleDateFormat(inputFormat);
                    outputSdf = new SimpleDateFormat(outputFormat);
                    try {
                        date = inputSdf.parse(startTime);

                        startTime = outputSdf.format(date);
                        // The marker is lowercased for display, for example "06:30 PM" becomes
                        // "06:30 pm".
                        model.setEventScheduleStartTime(startTime.replace("AM", "am").replace("PM", "pm"));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Same tokenizing as the start time, with the same failure when the end time
                    // has no space.
                    StringTokenizer endtoken = new StringTokenizer(info.optString("event_schedule_end_time"));
                    endtoken.nextToken();
                    String endTime = endtoken.nextToken();

                    final String endinputFormat = "hh:mm:ss";
                    final String endoutputFormat = "hh:mm a";

                    SimpleDateFormat endsdfinput, endsdfoutput;
                    Date endtimedate;
                    endsdfinput = new SimpleDateFormat(endinputFormat);
                    endsdfoutput = new SimpleDateFormat(endoutputFormat);
                    try {
                        endtimedate = endsdfinput.parse(endTime);
                        endTime = endsdfoutput.format(endtimedate);

                        String dayOfTheWeek = (String) DateFormat.format("EEEE", endtimedate);
                        // Like the start time, this end time is replaced by the 24-hour conversion
                        // further down when that conversion succeeds.
                        model.setEventScheduleEndTime(endTime.replace("AM", "am").replace("PM", "pm"));

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        StringTokenizer tokenizer = new StringTokenizer(info.optString("event_schedule_start_time"));
                        tokenizer.nextToken();
                        // Keeps only hours and minutes: "18:30:00" becomes "18:30". A token
                        // shorter than five characters makes substring throw. The catch here
                        // absorbs it, so the start time from the block above stays on the model.
                        String stime = tokenizer.nextToken().substring(0,5);

                        final String desiredFormat = "hh:mm a";
                        SimpleDateFormat source24Format = new SimpleDateFormat("HH:mm");
                        // "18:30" parsed as 24-hour and formatted as 12-hour gives "06:30 PM",
                        // lowercased next to "06:30 pm".
                        String converted = new SimpleDateFormat(desiredFormat).format(source24Format.parse(stime));
                        model.setEventScheduleStartTime(converted.replace("AM", "am").replace("PM", "pm"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        StringTokenizer tokenizer = new StringTokenizer(info.optString("event_schedule_end_time"));
                        tokenizer.nextToken();
                        // Same cut for the end time: "14:10:00" becomes "14:10", which formats to
                        // "02:10 pm" after lowercasing.
                        String etime = tokenizer.nextToken().substring(0,5);

                        final String desiredFormat = "hh:mm a";
                        SimpleDateFormat source24Format = new SimpleDateFormat("HH:mm");
                        String converted = new SimpleDateFormat(desiredFormat).format(source24Format.parse(etime));
                        model.setEventScheduleEndTime(converted.replace("AM", "am").replace("PM", "pm"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The id joins the current city id, "f" and faculty_order: city "c1" with
                    // order "2" gives "c1f2", and a missing order gives "c1f".
                    model.setFacultyID(SessionManager.getEventCityID(FeedbackActivity.this) + "f" + info.optString("faculty_order"));
                    model.setFacultyName(info.optString("faculty_name"));
                    model.setFacultyImage(info.optString("faculty_image"));
                    model.setFacultyQualification(info.optString("faculty_qualification"));
                    // optInt gives 0 when is_info_updated is missing or not numeric, so only
                    // records flagged above 0 start a download thread; all others keep the remote
                    // image URL.
                    if(info.optInt("is_info_updated")>0) {
                        // Network access on the main thread throws, so the download runs on its
                        // own thread and a failure there loses only this image.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Both start null so the finally block closes only the streams
                                // that were actually opened before a failure.
                                InputStream input = null;
                                OutputStream output = null;
                                try {
                                    // Cache the updated faculty image on external storage
                                    URL facultyUrl = new URL(info.optString("faculty_image"));
                                    URLConnection connection = facultyUrl.openConnection();
                                    connection.connect();
                                    // The connection stream is wrapped in an 8192-byte buffer, and
                                    // the copy loop below reads it in 1024-byte chunks.
                                    input = new BufferedInputStream(connection.getInputStream(), 8192);
                                    Log.e("OfflineUrl",info.optString("faculty_image"));
                                    info.optString("faculty_image").split(".jpg");
                                    // The target path is built from faculty_city with the
                                    // characters - + . ^ : , / removed, then "f", then
                                    // faculty_order. Example: city "c1" with order 1 gives
                                    // ADAFiles/c1f1.jpg, the file the agenda saves for that
                                    // speaker.
                                    String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+"ADAFiles"+"/"+ info.optString("faculty_city").replaceAll("[-+.^:,/]","")+"f"+info.optString("faculty_order")+".jpg";
                                    Log.e("Downloading To SD CARD",fileName);
                                    // The ADAFiles directory must already exist. If it does not,
                                    // createNewFile fails and is only logged, then FileOutputStream
                                    // throws and only this image is not saved.
                                    File mfile = new File(fileName);
                                    try {
                                        mfile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    // Output stream
                                    output = new FileOutputStream(mfile);

                                    // read returns -1 at end of stream; writing only count bytes
                                    // keeps a short final chunk from carrying stale buffer
                                    // contents into the file.
                                    byte[] buffer = new byte[1024];
                                    int count;
                                    while ((count = input.read(buffer)) != -1) {
                                        output.write(buffer, 0, count);
                                    }
                                    output.flush(); // Flushing output
                                    // Closing streams
                                    output.close();
                                    input.close();
                                    // The row then points at the local file, as the file:// URI the
                                    // image loader reads, instead of the remote URL. Both branches
                                    // overwrite the image set a few lines above.
                                    model.setFacultyImage("file://" + fileName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Closes what a failed download or copy left open.
                                    try {
                                        if (output != null) output.close();
                                        if (input != null) input.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                    }else{
                        // Records not flagged as updated show the remote image URL as given in the
                        // response.
                        model.setFacultyImage(info.optString("faculty_image"));
                    }


                    // Inserting at index i is an append here, because the list holds exactly i
                    // models at this point in the loop.
                    arrayList.add(i, model);
                }
            }else{
                // A status other than 1 shows the response's own message, and the previous list is
                // bound below.
                Toast.makeText(this,jobj.optString("msg"),Toast.LENGTH_LONG).show();
            }
            try {
                // The adapter is built and bound even when status was not 1, so the screen shows
                // the list from the last successful parse, or an empty one.
                FeedbackAdaptor adaptor = new FeedbackAdaptor(arrayList, this);
                recycleVIew.setLayoutManager(linearLayoutManager);
                recycleVIew.setAdapter(adaptor);
            } catch (Exception e) {
                // Binding errors are only logged with an empty tag, and the code after this block
                // still runs.
                Log.e("", String.valueOf(e.getMessage()));
            }

        }catch (Exception e){
            Log.e("",String.valueOf(e.getMessage()));
        }
        // Runs after success and failure alike, so the spinner from the layout never stays visible
        // on the offline path.
        progressBar.setVisibility(View.GONE);
        Intent serviceIntent = new Intent(FeedbackActivity.this, FeedbackServices.class);
        // The service is started on every call, whatever the parse outcome; while it is still
        // running, a repeated start reaches the same instance again.
        startService(serviceIntent);
    }
    /**
     * Fetches the session list from Constaints.FeedbackList by POST with the current city id and
     * rebuilds arrayList from the response. The parsing matches loadOfflineFeedback except that it
     * sets no feedback-open flag, keeps times in uppercase 12-hour form and never downloads
     * images. The progress bar stays visible until one of the listeners runs.
     */
    public void loadFeedbackList() {
        String url = Constaints.FeedbackList;
        progressBar.setVisibility(View.VISIBLE);
        // Volley delivers both listeners on the main thread, which is why they update the views
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobj=new JSONObject(response);
                    // Same status rule as the offline parser; a status other than 1 shows a fixed
                    // message instead of the server's msg, then binds the previous list.
                    if(jobj.optInt("status")==1){
                        JSONArray jsonArray=jobj.getJSONArray("info");
                        feedbackJSONArray=jsonArray.toString();
                         jsonArray = new JSONArray(feedbackJSONArray);
                        feedbackArrayLength=jsonArray.length();
                        arrayList=new ArrayList<>(jsonArray.length());
                        for (int i =0; i < jsonArray.length(); i++) {
                            FeedbackModal model = new FeedbackModal();
                            JSONObject info = jsonArray.getJSONObject(i);
                            model.setEventScheduleID(info.optString("event_schedule_id"));
                            model.setEventScheduleDay(info.optString("event_schedule_day"));
                            model.setEventScheduleName(info.optString("event_schedule_name"));
                            model.setEventScheduleCity(info.optString("event_schedule_city"));
                            model.setEventScheduleDescription(info.optString("event_schedule_description"));
                            model.setEventScheduleAbstract(info.optString("event_schedule_abstract"));
                            model.setEventScheduleType(info.optString("event_schedule_type"));
                            model.setEventScheduleFeedbackEndTime(info.optString("event_schedule_end_time"));

                            // A start time with no space makes nextToken throw, which the catch at
                            // the end of onResponse only logs; the list is then left as it was.
                            StringTokenizer st = new StringTokenizer(info.optString("event_schedule_start_time"));
                            st.nextToken();
                            String startTime = st.nextToken();

                            // "HH" reads the 24-hour clock, so "18:30:00" formats to "06:30 PM";
                            // unlike the offline path the AM or PM marker is kept in uppercase.
                            final String inputFormat = "HH:mm:ss";
                            final String outputFormat = "hh:mm a";

                            SimpleDateFormat inputSdf, outputSdf;
                            Date date;
                            inputSdf = new SimpleDateFormat(inputFormat);
                            outputSdf = new SimpleDateFormat(outputFormat);
                            try {
                                date = inputSdf.parse(startTime);
                                startTime = outputSdf.format(date);
                                model.setEventScheduleStartTime(startTime);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            StringTokenizer endtoken = new StringTokenizer(info.optString("event_schedule_end_time"));
                            endtoken.nextToken();
                            String endTime = endtoken.nextToken();

                            // Same 24-hour reading for the end time: "14:10:00" formats to "02:10
                            // PM".
                            final String endinputFormat = "HH:mm:ss";
                            final String endoutputFormat = "hh:mm a";

                            SimpleDateFormat endsdfinput, endsdfoutput;
                            endsdfinput = new SimpleDateFormat(endinputFormat);
                            endsdfoutput = new SimpleDateFormat(endoutputFormat);
                            try {
                                Date endtimedate = endsdfinput.parse(endTime);
                                endTime = endsdfoutput.format(endtimedate);

                                model.setEventScheduleEndTime(endTime);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Same id shape as the offline parser: city id, "f", then
                            // faculty_order.
                            model.setFacultyID(SessionManager.getEventCityID(getApplicationContext()) + "f" + info.optString("faculty_order"));
                            model.setFacultyName(info.optString("faculty_name"));
                            model.setFacultyImage(info.optString("faculty_image"));
                            model.setFacultyQualification(info.optString("faculty_qualification"));


                            arrayList.add(i, model);
                        }
                    }else{
                        Toast.makeText(getApplicationContext(),"No sessions are active for feedback...",Toast.LENGTH_LONG).show();
                    }

                    // A new layout manager and adapter are created on each response; mAdapter
                    // keeps the latest adapter.
                    recycleVIew.setLayoutManager(new LinearLayoutManager(FeedbackActivity.this));
                    mAdapter = new FeedbackAdaptor(arrayList, FeedbackActivity.this);
                    recycleVIew.setAdapter(mAdapter);
                }
                catch (Exception e){
                    Log.e("",String.valueOf(e.getMessage()));
                }
                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or server error only the spinner is hidden; the list and
                // feedbackArrayLength keep their previous values.
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String,String> getParams(){
                Map<String,String>params=new HashMap<String, String>();
                params.put("city_id",SessionManager.getEventCityID(getApplicationContext()));
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares the body as URL-encoded form data, which is how Volley encodes the map
                // returned by getParams.
                Map<String,String> params=new HashMap<String,String>();
                params.put("Content-Type","application/x-www-form-urlencoded");
                return params;
            }
        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // Each attempt waits up to 30 seconds. Volley's default policy allows one retry and grows
        // the timeout by the backoff multiplier of 1, so the retry waits 60 seconds. A timed-out
        // POST can therefore reach the server twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request runs asynchronously; this method returns at once and the listeners above do
        // the rest.
        requestQueue.add(stringRequest);
    }

    /**
     * Looks up the list and progress bar from the inflated layout and makes the layout manager;
     * setContentView must have run first, or these lookups return null.
     */
    public void findViewsById() {
        recycleVIew = (RecyclerView) findViewById(R.id.recycleVIew);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Made once per activity; the offline path attaches this same manager each time it binds.
        linearLayoutManager=new LinearLayoutManager(this);
    }
    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity first; the dashboard start below
        // happens in addition to that.
        super.onBackPressed();
        // Comparing on the literal does not throw when FROM is null, which happens when extras
        // exist but carry no "FROM" key. Only a launch marked as coming from a notification opens
        // DashboardActivity on back.
        if("NOTIFICATION".equals(FROM)){
            startActivity(new Intent(getApplicationContext(),DashboardActivity.class));
        }
    }
}
