/*
 * Shows one patient's details. onCreateView binds the views, hides the content behind a progress
 * bar and starts loadPatient. When any of the patient's three location ids is missing from the
 * local Realm store, the patient response triggers a chain of requests. First come paged
 * organization lookups for those ids, then paged location lookups for the organizations found, and
 * each page is written to Realm. When the chain ends, showPatientDetails fills the views from the
 * patient field and reads location names back from Realm. The latest call of each kind is kept in
 * a field so onDestroy can cancel it, and the host must implement PatientDetailsListener to
 * receive the doctor list.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.PrecautionListAdapter;
import app.collaboration.ApiClientProvider;
import app.feed.FeedUtils;
import app.feed.RealmStorage;
import logging.Logger;
import app.resources2.AppLayouts;
import app.resources2.StringIds;
import app.resources2.ViewIds;

import com.ralvenex.collaboration.models.locations.Locations;
import com.ralvenex.collaboration.models.patient.Allergy;
import com.ralvenex.collaboration.models.patient.LocalNote;
import com.ralvenex.collaboration.models.patient.Patient;
import com.ralvenex.collaboration.models.patient.Precaution;
import com.ralvenex.collaboration.models.patient.allpatients.assignmentsarea.Organization;
import com.ralvenex.collaboration.models.patient.allpatients.assignmentsarea.Organizations;
import com.ralvenex.collaboration.utils.EllipsizingTextView;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager;
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils;
import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientDetailsFragment extends Fragment {

    /**
     * Used to build the patient request, so setPatientId must be called before onCreateView, which
     * starts loadPatient.
     */
    private String patientId;
    /**
     * Set in onAttach from the host context and cleared in onDetach; receives the doctor list from
     * showPatientDetails.
     */
    private PatientDetailsListener listener;

    private EllipsizingTextView notesView;
    private final String separator = ", ";
    private EllipsizingTextView advancedDirectivesView;
    private EllipsizingTextView allergiesView;
    private EllipsizingTextView dietView;

    private TextView nameView;
    private TextView patientIdView;
    private TextView genderView;
    private TextView birthDateView;
    private TextView ageView;
    private TextView statusView;
    private TextView doctorsView;
    private TextView dischargeTimeView;
    private TextView precautionLabel;

    private TextView admittedLocationView;
    private EllipsizingTextView temporaryLocationView;
    private TextView priorLocationView;
    private LinearLayout contentLayout;
    private LinearLayout personalDetailsLayout;
    private LinearLayout patientInformationLayout;
    private LinearLayout patientLocationLayout;
    private MaterialButton digistatButton;
    /**
     * Built only when the external app's package is installed; read by the button's click
     * listener.
     */
    private Uri digistatUri;
    private ProgressBar progressBar;

    /**
     * Each of these four flags records whether its text view is expanded to 15 lines (true) or
     * collapsed to 2 lines (false); only the click listeners from setupExpandableViews flip them.
     */
    private boolean notesExpanded = false;
    private boolean advancedExpanded = false;
    private boolean allergiesExpanded = false;
    private boolean dietExpanded = false;
    private boolean showPersonalDetails = true;
    private boolean showPatientInformation = true;
    private boolean showPatientLocation = true;

    /**
     * Each field holds the latest request of its kind. Paging replaces organizationsCall and
     * locationsCall with the next page's call, so onDestroy cancels only the one in flight.
     */
    private Call patientCall;
    private Call locationsCall;
    private Call organizationsCall;
    private PrecautionListAdapter precautionsAdapter;
    /**
     * Written by the patient response and read later by setupDigistatButton, showPatientDetails
     * and showLocations.
     */
    private Patient patient;

    private final int defaultSpan = 2;

    /**
     * Mirrors setUserVisibleHint and is consulted only when the patient request fails.
     */
    private boolean visibleToUser = false;

    /**
     * Must be called before the view is created, because loadPatient reads patientId immediately.
     */
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * Fails fast with a RuntimeException when the host context does not implement
     * PatientDetailsListener, so showPatientDetails can call the listener without a null check
     * while attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PatientDetailsListener) {
            listener = (PatientDetailsListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View view = inflater.inflate(AppLayouts.fragment_patient_details, container, false);

        // Every view reference must be bound before loadPatient runs, because its callbacks write
        // to these fields.
        progressBar = view.findViewById(ViewIds.progress_bar_layout);

        notesView = view.findViewById(ViewIds.note_text);
        advancedDirectivesView = view.findViewById(ViewIds.advanced_directive);
        allergiesView = view.findViewById(ViewIds.allergies);

        nameView = view.findViewById(ViewIds.first_last_name);
        patientIdView = view.findViewById(ViewIds.patient_id);
        genderView = view.findViewById(ViewIds.patient_gender);
        birthDateView = view.findViewById(ViewIds.patient_birth_date);
        ageView = view.findViewById(ViewIds.patient_age);
        doctorsView = view.findViewById(ViewIds.list_doctors);
        statusView = view.findViewById(ViewIds.patient_status);
        dischargeTimeView = view.findViewById(ViewIds.planned_discharge_time);
        dietView = view.findViewById(ViewIds.patient_diet);

        admittedLocationView = view.findViewById(ViewIds.admitted_location);
        temporaryLocationView = view.findViewById(ViewIds.temporary_location);
        priorLocationView = view.findViewById(ViewIds.prior_location);

        contentLayout = view.findViewById(ViewIds.content_layout);
        personalDetailsLayout = view.findViewById(ViewIds.personal_details_layout);
        patientInformationLayout = view.findViewById(ViewIds.patient_information_layout);
        patientLocationLayout = view.findViewById(ViewIds.patient_location_layout);
        digistatButton = view.findViewById(ViewIds.access_digistat_button);      

        precautionLabel = view.findViewById(ViewIds.precaution_label);
        RecyclerView precautionsRecyclerView = view.findViewById(ViewIds.precautions_recycler_view);
        // Precaution icons are laid out six per row.
        precautionsRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));

        precautionsAdapter = new PrecautionListAdapter();        
        precautionsRecyclerView.setAdapter(precautionsAdapter);        

        // Content stays hidden until the request chain ends or reports an error.
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        loadPatient();
        
        //Set Note text and other text expandable
        setupExpandableViews();

        return view;
    }

    //Convert an ISO date-time to dd/MM/yyyy
    private String formatDate(String date) {
        // Falls back to an empty string when parsing fails.
        String formattedDate = "";

        // The 'Z' is matched as a literal character, not read as a zone, so the time is parsed in
        // the device default zone and formatted back in the same zone. The calendar date is
        // therefore kept: "YYYY-03-07T10:00:00Z" becomes "07/03/YYYY".
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        Date strDate = null;

        try {
            strDate = dateFormat.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        if (strDate != null) {
            formattedDate = dateFormat.format(strDate);
        }

        return formattedDate;
    }

    /**
     * Servers reporting API version 5 or higher get the session client, with the JSON criteria
     * appended to the query string. Older servers get the default client, with criteria passed as
     * an argument.
     */
    private Call createLocationsCall(String criteria) {
        if (CommonSharedPreferencesManager.getInstance(getContext()).getAxessServerApiVersion() >= 5) {
            return ApiClientProvider.getSessionInstance(getContext()).getService().getLocationsEndpointFromAxess("v2/Locations?criteria=" + criteria);
        } else {
            return ApiClientProvider.getDefaultInstance(getContext()).getService().getLocationsByOrganizationIds(criteria);
        }
    }

    /**
     * Chooses among three endpoints. When both reported versions meet the "6.12" and "4.19"
     * thresholds, the JSON criteria is POSTed as a text/plain body. Otherwise API version 5 or
     * higher puts it in the query string, and anything older uses the default client.
     */
    private Call createOrganizationsCall(String criteria) {
        if (AppUtils.isVersionAtLeast("6.12", CommonSharedPreferencesManager.getInstance(getContext()).getAxessSiteVersion())
                && AppUtils.isVersionAtLeast("4.19", CommonSharedPreferencesManager.getInstance(getContext()).getAxessUnitePsVersion())) {
            return ApiClientProvider.getSessionInstance(getContext()).getService().getOrganizationsByCriteriaFromAxess("v2/Organizations/Search", RequestBody.create(criteria, MediaType.get("text/plain")));
        } else if (CommonSharedPreferencesManager.getInstance(getContext()).getAxessServerApiVersion() >= 5) {
            return ApiClientProvider.getSessionInstance(getContext()).getService().getOrganizationsByLocationsFromAxess("v2/Organizations?criteria=" + criteria);
        } else {
            return ApiClientProvider.getDefaultInstance(getContext()).getService().getOrganizationsByLocations(criteria);
        }
    }

    /**
     * Load patient data
     */
    private void loadPatient() {
        // Assigns patientCall first, so the field onDestroy cancels is the request enqueued below.
        createPatientCall();

        patientCall.enqueue(new Callback<Patient>() {
            @Override
            public void onResponse(Call<Patient> call, Response<Patient> response) {

                // Only 200 counts as success; any other code, including other 2xx codes, takes the
                // error branch.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    patient = response.body();
                    // These ids stay 0 when the body is null, and 0 is then checked against the
                    // cache like any other id.
                    int admittedLocationId = 0;
                    int tempLocationId = 0;
                    int priorLocationId = 0;

                    if (patient != null) {
                        admittedLocationId = patient.getAdmittedLocationIdFromPatient();
                        tempLocationId = patient.getTemporaryLocationIdFromPatient();
                        priorLocationId = patient.getPriorLocationIdFromPatient();

                        // Called only with a non-null patient, because the button's URI reads the
                        // admitted location id from it.
                        setupDigistatButton();

                    }

                    // Collects only the ids not already cached. For example, admitted id 12 cached
                    // with temporary id 40 and prior id 30 not cached gives [40, 30]. The same id
                    // can appear twice if two slots share it.
                    JsonArray locationsIds = new JsonArray();

                    if (!RealmStorage.isLocationInDb(getContext(), admittedLocationId)) {
                        locationsIds.add(admittedLocationId);
                    }
                    if (!RealmStorage.isLocationInDb(getContext(), tempLocationId)) {
                        locationsIds.add(tempLocationId);
                    }
                    if (!RealmStorage.isLocationInDb(getContext(), priorLocationId)) {
                        locationsIds.add(priorLocationId);
                    }

                    // Everything is already cached, so the details are shown without further
                    // requests.
                    if (locationsIds.size() == 0) {
                        showPatientDetails();
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Starts organization paging at index 0 with an empty accumulator that all
                        // pages share.
                        loadOrganizations(locationsIds, 0, new JsonArray());
                    }
                } else {
                    // A cancelled call skips UI work, since onDestroy may already have run.
                    if (!call.isCanceled()) {
                        Logger.w("Get patient info failed with response code " + response.code());
                        AppUtils.handleRequestError(getActivity(), response.code());
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Patient> call, Throwable t) {
                // Unlike the other failure handlers, this one also requires the fragment to be
                // visible to the user before it reports the error and reveals the content.
                if (!call.isCanceled() && visibleToUser) {
                    Logger.w("Get patient info failed with exception " + t.getMessage());
                    AppUtils.handleRequestError(getActivity(), 0);
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void createPatientCall() {
        if (CommonSharedPreferencesManager.getInstance(getContext()).getAxessServerApiVersion() >= 5) {
            patientCall = ApiClientProvider.getSessionInstance(getContext()).getService().getPatientFromAxess("v2/Patients/Information/" + patientId);
        } else {
            patientCall = ApiClientProvider.getDefaultInstance(getContext()).getService().getPatient(patientId);
        }
    }

    /**
     * Sends {"Filters":[{"Locations":[ids]}],"Index":index,"BatchCount":100}. Each page's
     * organization ids are appended to organizationsIds, which is passed unchanged to the next
     * page and then to loadLocations.
     */
    private void loadOrganizations(JsonArray locationsIds, int index, JsonArray organizationsIds) {
        JsonObject criteria = new JsonObject();
        JsonArray filters = new JsonArray();
        JsonObject locations = new JsonObject();

        locations.add("Locations", locationsIds);
        filters.add(locations);
        criteria.add("Filters", filters);
        criteria.addProperty("Index",  index);
        criteria.addProperty("BatchCount", 100);

        organizationsCall = createOrganizationsCall(criteria.toString());
        organizationsCall.enqueue(new Callback<Organizations>() {
            @Override
            public void onResponse(Call<Organizations> call, Response<Organizations> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // A Realm instance is opened per response and closed after the body is
                    // handled.
                    Realm realm = RealmStorage.getRealm(getContext());
                    Organizations organizationsWrapper = response.body();

                    if (organizationsWrapper != null) {
                        // copyToRealmOrUpdate inserts new organizations and overwrites ones with
                        // the same primary key, so re-fetching is harmless.
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(organizationsWrapper.getOrganizations());
                        realm.commitTransaction();

                        for (Organization organization : organizationsWrapper.getOrganizations()) {
                            organizationsIds.add(organization.getId());
                        }

                        // Paging follows the server's own index and batch count. With index 0,
                        // batch 100 and total 250, requests go to 100 and 200; then 200 + 100 =
                        // 300 is not below 250, so paging stops.
                        if (organizationsWrapper.getIndex() + organizationsWrapper.getBatchCount() < organizationsWrapper.getTotalCount()) {
                            loadOrganizations(locationsIds, organizationsWrapper.getIndex() + organizationsWrapper.getBatchCount(), organizationsIds);
                        } else {
                            // When no organization matched, no location request is made and the
                            // details are shown with whatever names are cached.
                            if (organizationsIds.size() > 0) {
                                loadLocations(organizationsIds, 0);
                            } else {
                                showPatientDetails();
                                progressBar.setVisibility(View.GONE);
                                contentLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    realm.close();
                } else {
                    if (!call.isCanceled()) {
                        Logger.w("Get organizations failed with response code " + response.code());
                        AppUtils.handleRequestError(getActivity(), response.code());
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Organizations> call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.w("Get organizations failed with exception " + t.getMessage());
                    AppUtils.handleRequestError(getActivity(), 0);
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //Load the locations of the given organizations in batches and store them in realm db
    private void loadLocations(JsonArray organizationsIds, int index) {
        // Sends {"Filters":[{"OrganizationIds":[ids]}],"Index":index,"BatchCount":100}. Every page
        // is saved to Realm, and showLocations later reads names from there rather than from the
        // responses.
        JsonObject criteria = new JsonObject();
        JsonArray filters = new JsonArray();
        JsonObject organizations = new JsonObject();

        organizations.add("OrganizationIds", organizationsIds);
        filters.add(organizations);
        criteria.add("Filters", filters);
        criteria.addProperty("Index", index);
        criteria.addProperty("BatchCount", 100);

        locationsCall = createLocationsCall(criteria.toString());
        locationsCall.enqueue(new Callback<Locations>() {
            @Override
            public void onResponse(Call<Locations> call, Response<Locations> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    Realm realm = RealmStorage.getRealm(getContext());
                    Locations locationsWrapper = response.body();

                    if (locationsWrapper != null) {
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(locationsWrapper.getLocations());
                        realm.commitTransaction();

                        // Same paging rule as the organizations: a further request is made while
                        // index plus batch count is below the total count.
                        if (locationsWrapper.getIndex() + locationsWrapper.getBatchCount() < locationsWrapper.getTotalCount()) {
                            loadLocations(organizationsIds, locationsWrapper.getIndex() + locationsWrapper.getBatchCount());
                        } else {
                            // The last page ends the whole chain, so the patient details are
                            // rendered and the content revealed.
                            showPatientDetails();
                            progressBar.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    realm.close();
                } else {
                    if (!call.isCanceled()) {
                        Logger.w("Get locations failed with response code " + response.code());
                        AppUtils.handleRequestError(getActivity(), response.code());
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<Locations> call, Throwable t) {
                if (!call.isCanceled()) {
                    Logger.w("Get locations failed with exception " + t.getMessage());
                    AppUtils.handleRequestError(getActivity(), 0);
                        progressBar.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Appends a space after every item, including the last, so callers trim. For example, ["Dr A",
     * "Dr B"] gives "Dr A Dr B ".
     */
    private StringBuilder joinWithSpaces(List<String> list) {
        StringBuilder sb = new StringBuilder();

        for (String item : list) {
            sb.append(item);
            sb.append(" ");
        }

        return sb;
    }

    /**
     * An id of -1 marks an empty location slot and clears the text; any other id is turned into a
     * full name from Realm, which the request chain has filled.
     */
    private void showLocations() {
        int admittedLocationId = patient.getAdmittedLocationIdFromPatient();
        int tempLocationId = patient.getTemporaryLocationIdFromPatient();
        int priorLocationId = patient.getPriorLocationIdFromPatient();

        if (admittedLocationId != -1) {
            admittedLocationView.setText(RealmStorage.getLocationFullName(getContext(), admittedLocationId));
        } else {
            admittedLocationView.setText("");
        }

        if (tempLocationId != -1) {
            temporaryLocationView.setText(RealmStorage.getLocationFullName(getContext(), tempLocationId));
        } else {
            temporaryLocationView.setText("");
        }

        if (priorLocationId != -1) {
            priorLocationView.setText((RealmStorage.getLocationFullName(getContext(), priorLocationId)));
        } else {
            priorLocationView.setText("");
        }
    }

    /**
     * Does nothing when the patient is null. Each field otherwise shows its value or the
     * no_data_available string.
     */
    private void showPatientDetails() {
        if (patient != null) {

            //Set first last name
            String fullName = FeedUtils.joinNames(patient.getFirstName(), patient.getLastName());
            if (!TextUtils.isEmpty(fullName)) {
                nameView.setText(fullName);
            } else {
                nameView.setText(getString(StringIds.no_data_available));
            }

            //Set patient id
            if (!TextUtils.isEmpty(patient.getPatientId())) {
                patientIdView.setText(patient.getPatientId());
            } else {
                patientIdView.setText(getString(StringIds.no_data_available));
            }

            //Set patient gender
            if (!TextUtils.isEmpty(patient.getGender().getType())) {
                switch (patient.getGender().getType()) {
                    case "Male":
                        genderView.setText(requireContext().getText(StringIds.male));
                        break;
                    case "Female":
                        genderView.setText(requireContext().getText(StringIds.female));
                        break;
                    case "Other":
                        genderView.setText(requireContext().getText(StringIds.other));
                        break;
                    case "Undefined":
                        genderView.setText(requireContext().getText(StringIds.undefined));
                        break;
                    default:
                        genderView.setText(patient.getGender().getType());
                        break;
                }
            } else {
                genderView.setText(getString(StringIds.no_data_available));
            }

            //Set patient birthdate
            if (!TextUtils.isEmpty(patient.getBirthDate())) {
                String formattedDate = formatDate(patient.getBirthDate());
                birthDateView.setText(formattedDate);
            } else {
                birthDateView.setText(getString(StringIds.no_data_available));
            }

            //Set patient age
            if (!TextUtils.isEmpty(patient.getBirthDate())) {
                // Re-parses the dd/MM/yyyy text from formatDate into numbers. For example,
                // "07/03/YYYY" gives day 7, month 3 and the year.
                String[] date = formatDate(patient.getBirthDate()).split("/");

                int day = Integer.parseInt(date[0]);
                int month = Integer.parseInt(date[1]);
                int year = Integer.parseInt(date[2]);

                ageView.setText(String.valueOf(calculateAge(year, month, day)));
            } else {
                ageView.setText(getString(StringIds.no_data_available));
            }

            //Set list of doctors
            if (patient.getDoctors() != null && patient.getDoctors().size() > 0) {
                List<String> doctors = patient.getDoctors();

                //Report doctors list to the listener
                listener.onDoctorsChanged(doctors);

                StringBuilder sb = joinWithSpaces(doctors);
                doctorsView.setText(sb.toString().trim());
            } else {
                doctorsView.setText(getString(StringIds.no_data_available));
            }

            //Set status
            if (patient.getStatus() != null) {
                statusView.setText(patient.getStatusString(getContext()));
            } else {
                statusView.setText(getString(StringIds.no_data_available));
            }

            //Set planned discharge time
            if (patient.getPlannedDischargeTime() != null) {
                String formattedDate = formatDate(patient.getPlannedDischargeTime());
                dischargeTimeView.setText(formattedDate);

            } else {
                dischargeTimeView.setText(getString(StringIds.no_data_available));
            }

            //Set notes
            List<String> notesList = patient.getNotes();
            List<LocalNote> localNotes = patient.getLocalNotes();

            StringBuilder notesBuilder = new StringBuilder();

            if (notesList != null && notesList.size() > 0) {
                for (String note : notesList) {
                    notesBuilder.append(note);
                    notesBuilder.append(" ");
                }

                if (notesBuilder.length() != 0) {
                    notesBuilder.append("\n");
                }
            }

            if (localNotes != null && localNotes.size() > 0) {
                for (LocalNote note : localNotes) {
                    notesBuilder.append(note.getText());
                    notesBuilder.append(" ");
                }
            }

            if (notesBuilder.length() == 0) {
                notesView.setText(getString(StringIds.no_data_available));
            } else {
                notesView.setText(notesBuilder.toString().trim());
            }

            //Set advanced directives
            if (patient.getAdvancedDirectives() != null && patient.getAdvancedDirectives().size() > 0) {
                List<String> directivesList = patient.getAdvancedDirectives();
                StringBuilder sb = joinWithSpaces(directivesList);

                advancedDirectivesView.setText(sb.toString().trim());
            } else {
                advancedDirectivesView.setText(getString(StringIds.no_data_available));
            }

            //Set allergies
            if (patient.getAllergies() != null && patient.getAllergies().size() > 0) {
                List<Allergy> allergies = patient.getAllergies();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < allergies.size(); i++) {
                    Allergy item = allergies.get(i);
                    sb.append("<b>");
                    sb.append(item.getType());
                    sb.append("</b>");
                    sb.append(" - ");
                    sb.append("<u><b>");
                    sb.append(item.getSeverity());
                    sb.append("</b></u>");
                    sb.append("<br />");
                    sb.append(TextUtils.htmlEncode(String.valueOf(item.getDescription())));
                    sb.append("<br />");


                    for (String reaction : item.getReactions()) {
                        sb.append(TextUtils.htmlEncode(String.valueOf(reaction)));
                        sb.append("<br />");
                    }

                    if (i != allergies.size() - 1) {
                        sb.append("<br />");
                    }
                }

                allergiesView.setText(Html.fromHtml(sb.toString()));
            } else {
                allergiesView.setText(getString(StringIds.no_data_available));
            }

            //Set precautions
            if (patient.getPrecautions() != null && patient.getPrecautions().size() > 0) {
                List<Precaution> precautions = patient.getPrecautions();
                StringBuilder sb = new StringBuilder();

                for (Precaution item : precautions) {
                    sb.append(item.getStringLabel(getContext(), item));
                    sb.append(", ");
                }

                sb = new StringBuilder(sb.substring(0, sb.length() - 2));
                dietView.setText(sb.toString().trim());

                //Show precautions label and icons
                precautionLabel.setVisibility(View.VISIBLE);

                precautionsAdapter.addPrecautions(patient.getPrecautions());
            } else {
                dietView.setText(getString(StringIds.no_data_available));
            }

            // Runs last, after the request chain has stored the location names it reads from
            // Realm.
            showLocations();
        }
    }

    /**
     * A tap on any of the four long-text views toggles it between 2 and 15 visible lines, using
     * its own flag.
     */
    private void setupExpandableViews() {
        notesView.setOnClickListener(view -> {
            if (notesExpanded) {
                notesView.setMaxLines(2);
                notesExpanded = false;
            } else {
                notesView.setMaxLines(15);
                notesExpanded = true;
            }
        });

        dietView.setOnClickListener(view -> {
            if (dietExpanded) {
                dietView.setMaxLines(2);
                dietExpanded = false;
            } else {
                dietView.setMaxLines(15);
                dietExpanded = true;
            }
        });

        advancedDirectivesView.setOnClickListener(view -> {
            if (advancedExpanded) {
                advancedDirectivesView.setMaxLines(2);
                advancedExpanded = false;
            } else {
                advancedDirectivesView.setMaxLines(15);
                advancedExpanded = true;
            }
        });

        allergiesView.setOnClickListener(view -> {
            if (allergiesExpanded) {
                allergiesView.setMaxLines(2);
                allergiesExpanded = false;
            } else {
                allergiesView.setMaxLines(15);
                allergiesExpanded = true;
            }        
        });
    }

    /**
     * The button is shown only when the external app's package is installed. Its URI carries the
     * admitted location id and a fixed view type, and any exception thrown while launching is
     * logged instead of crashing.
     */
    private void setupDigistatButton() {
        //Set Access Digistat button
        if (FeedUtils.isPackageInstalled("com.ums.app.digistatmobile", requireContext())) {
            digistatButton.setVisibility(View.VISIBLE);

            digistatUri = Uri.parse("digistatmobile://query?module=SMARTCENTRALMOBILE")
                    .buildUpon()
                    .appendQueryParameter("uniteCode", String.valueOf(patient.getAdmittedLocationIdFromPatient()))
                    .appendQueryParameter("viewtype", "0")
                    .build();

            digistatButton.setOnClickListener(view -> {
                try {
                    if (digistatUri != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, digistatUri);
                        NavigationUtils.startActivity(requireActivity(), intent);
                    }
                } catch (Exception e) {
                    Logger.w("Access DIGISTAT failed with exception " + e.getMessage());
                }
            });
        } else {
            digistatButton.setVisibility(View.GONE);
        }
    }

    /**
     * Cancelling makes any pending callback see isCanceled, so it skips touching views that no
     * longer exist.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (patientCall != null) {
            patientCall.cancel();
        }

        if (locationsCall != null) {
            locationsCall.cancel();
        }

        if (organizationsCall != null) {
            organizationsCall.cancel();
        }

        if (organizationsCall != null) {
            organizationsCall.cancel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Records the visibility hint that gates patient failure handling.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    /**
     * From API 26 the age is Period's whole years. Earlier versions subtract the years and take
     * one off if the birthday has not come yet this year. Calendar.MONTH is zero-based, hence the
     * +1. For example, a year difference of 44 with birth on the 7th of month 3 and today the 6th
     * of month 3 gives 43.
     */
    public int calculateAge(int year, int month, int day) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate start = LocalDate.of(year, month, day);
            LocalDate today = LocalDate.now();

            return (Period.between(start, today).getYears());
        }

        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - year;

        if (month > today.get(Calendar.MONTH) + 1) {
            age--;
        } else if (month == today.get(Calendar.MONTH) + 1) {
            if (day > today.get(Calendar.DAY_OF_MONTH)) {
                age--;
            }
        }

        return age;
    }

    /**
     * Callback the host activity must implement; it receives the non-empty doctor list shown in
     * the details.
     */
    public interface PatientDetailsListener {
        void onDoctorsChanged(List doctors);
    }
}
