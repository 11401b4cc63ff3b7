/*
 * Reads a building's width, length, height and overhang from the launching intent and works out
 * the roof slope angle, rafter length, rafter count, lath rows and count, counter-batten count,
 * roof area, insulation rolls and roofing-sheet count. It shows each result in TextViews and hides
 * the rows whose inputs were not supplied. The units extra picks one of three paths: inches are
 * converted to centimetres, millimetres are rescaled, and anything else is taken as centimetres.
 * The private RoofCalculator holds the formulas, and some of its fields keep state between calls.
 * Buttons and the detail or PDF screens receive the displayed text, so they must run after
 * onCreate has filled the views.
 */
package com.ellalio.roofcalcfree;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

import monetization.BannerLoader;
import consent.ConsentChecker;
import consent.ConsentForm;
import model.RoofModel;

@SuppressWarnings("ALL")
public class CalcRoofSlabActivity extends MyMenu {

    AdView adBanner;
    double width, length, height, overhang, roofAngle, lathRows, stepRoof, rafterCount, lathStep, lathWidth,
            blockWidth, lathLength, raftLength, profWidth, profLength;
    /**
     * Roofing type. 0, 2 and 3 select a sheet or slate calculation, and 1 only binds a detail
     * button. The field default 0 is also the fallback when the extra is missing.
     */
    int spinnerId;
    /**
     * units is matched against the inch and mm string resources, and any other value goes down the
     * centimetre path. spinner is the roofing name shown in roofView.
     */
    String units, spinner;
    /**
     * Most results appear in two views (for example anglRoofView and anglRoofView1), and both get
     * the same string. roofButton is a TextView that acts as a button once a click listener is
     * set.
     */
    TextView stepRaftRoofView, stepRaftRoofView1, numbBrusView, brusCaptionView, lathCaptionView, numbSerLatView,
            numbLathingView, numbStepLatView, numbStepLatView1, numbRoofView, countNumbRaftView, raftCaptionView,
            anglRoofView, anglRoofView1, lenthRaftRoofView, lenthRaftRoofView1, numbRaftView,
            squareRoofView, roofView, numbInsulView, unitsView, unitsView2, unitsView3, unitSquareView, unitSquareView2,
            roofButton;
    /**
     * Layout rows that are shown or hidden depending on which optional extras arrived.
     */
    LinearLayout stepRafterRow, numbRaftTable, lathingView, countLathingView, countNumbLathingView, stepLathingView,
            bruceCountView, countNumbRaftLay;

    //Настройка ConsentForm
    private void checkLicense() {
        // When ads may be shown and are not disabled in settings, the consent form opens. When ads
        // may not be shown and are not disabled, the activity closes. When ads are disabled,
        // neither happens.
        if (new ConsentChecker().canShowAds(this)) {
            if (!SettingsActivity.isAdsDisabled()) {
                showConsentForm();
            }
        } else {
            if (!SettingsActivity.isAdsDisabled()) {
                finish();
            }
        }
    }

    //Запускаем показ ConsentForm
    private void showConsentForm() {
        ConsentForm consentForm = new ConsentForm(this);
        consentForm.show(this);
    }

    //Переходим в раскладку расчет обрешетки
    public void onClickLathing(View view) {
        // Builds the lathing detail intent on a new thread from the current text of the lathing
        // views, so it forwards whatever onCreate wrote, including layout defaults for hidden
        // rows.
        Thread thr = new Thread(new Runnable() {//запускаем поток
            public void run() {
                Intent intent = new Intent(getApplication(), LathDetailActivity.class);
                intent.putExtra("numbLathing", numbLathingView.getText().toString());
                intent.putExtra("numbSerLat", numbSerLatView.getText().toString());
                intent.putExtra("numbStepLat", numbStepLatView.getText().toString());
                intent.putExtra("numbBrus", numbBrusView.getText().toString());
                intent.putExtra("units", unitsView.getText().toString());
                startActivity(intent);
            }
        });
        thr.start();
    }

    //Переходим в раскладку расчет стропил
    public void onClickRaftDetail(View view) {
        Thread thr = new Thread(new Runnable() {//запускаем поток
            public void run() {
                // Forwards the rafter results as displayed strings. The key spellings, including
                // lenghRafterRoof, are passed exactly as written.
                Intent intent = new Intent(getApplication(), RaftDetailActivity.class);
                intent.putExtra("lenghRafterRoof", lenthRaftRoofView.getText().toString());
                intent.putExtra("stepRafterRoof", stepRaftRoofView.getText().toString());
                intent.putExtra("numbRaftView", numbRaftView.getText().toString());
                intent.putExtra("countNumbRaftView", countNumbRaftView.getText().toString());
                intent.putExtra("c1", 0);
                intent.putExtra("units", unitsView.getText().toString());
                startActivity(intent);
            }
        });
        thr.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calc_roof_slab);

        //фиксируем ориентацию экрана только в книжном формате
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //Установка параметров action bar
        ActionBar actionBar = getSupportActionBar();
        // Включить кнопку "Домой"
        actionBar.setDisplayHomeAsUpEnabled(true);
        //Установка градиента action bar
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{Color.parseColor("#D3BDBD"),
                        Color.parseColor("#7d5656")});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        actionBar.setBackgroundDrawable(gradientDrawable);

        //Привязка
        stepRafterRow = findViewById(R.id.stepRafterRow);
        // Every view is looked up before the intent is read, because the branches below write text
        // into them and toggle their visibility.
        stepRaftRoofView = findViewById(R.id.stepRaftRoofView);
        stepRaftRoofView1 = findViewById(R.id.stepRaftRoofView1);
        numbRaftTable = findViewById(R.id.numbRaftTable);
        lathingView = findViewById(R.id.lathingView);
        countLathingView = findViewById(R.id.countLathingView);
        countNumbLathingView = findViewById(R.id.CountNumbLathingView);
        stepLathingView = findViewById(R.id.stepLathingView);
        bruceCountView = findViewById(R.id.bruceCountView);
        numbBrusView = findViewById(R.id.numbBrusView);
        brusCaptionView = findViewById(R.id.textView28);
        lathCaptionView = findViewById(R.id.textView23);
        roofButton = findViewById(R.id.textView41);
        numbSerLatView = findViewById(R.id.numbSerLatView);
        numbLathingView = findViewById(R.id.numbLathingView);
        numbStepLatView = findViewById(R.id.numbStepLatView);
        numbStepLatView1 = findViewById(R.id.numbStepLatView1);
        numbRoofView = findViewById(R.id.numbRoofView);
        countNumbRaftView = findViewById(R.id.countNumbRaftView);
        raftCaptionView = findViewById(R.id.textView33);
        countNumbRaftLay = findViewById(R.id.countNumbRaftLay);
        anglRoofView = findViewById(R.id.anglRoofView);
        anglRoofView1 = findViewById(R.id.anglRoofView1);
        lenthRaftRoofView = findViewById(R.id.lenthRaftRoofView);
        lenthRaftRoofView1 = findViewById(R.id.lenthRaftRoofView1);
        numbRaftView = findViewById(R.id.numbRaftView);
        squareRoofView = findViewById(R.id.squareRoofView);
        roofView = findViewById(R.id.RoofView);
        numbInsulView = findViewById(R.id.numbInsulView);
        unitsView = findViewById(R.id.textView71);
        unitsView2 = findViewById(R.id.textView72);
        unitsView3 = findViewById(R.id.textView75);
        unitSquareView = findViewById(R.id.textView70);
        unitSquareView2 = findViewById(R.id.textView78);

        //Принимаем данные
        Intent intent = getIntent();
        // The four base extras are required. A missing key throws NullPointerException from
        // requireNonNull, and non-numeric text throws NumberFormatException, which ends onCreate.
        // Key spellings such as heigh, lenght and overhand must match the sender.
        height = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("heigh")));
        width = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("width")));
        length = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("lenght")));
        overhang = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("overhand")));
        spinner = intent.getStringExtra("spinner");
        // At this point spinnerId still holds its default 0, which becomes the fallback.
        spinnerId = intent.getIntExtra("spinnerId", spinnerId);
        units = intent.getStringExtra("units");

        //Инициализируем баннер
        adBanner = findViewById(R.id.adView);
        // The loader is not stored. Only its construction with this activity and the AdView is
        // relied on.
        new BannerLoader(this, null, adBanner);

        //Настройка ConsentForm
        checkLicense();

        //Инициализируем калькулятор кровли
        RoofCalculator calculator = new RoofCalculator();

        //если переменная не существует удаляем поле
        if (intent.getStringExtra("stepRoof") == null) {
            // With no rafter step, stepRoof stays 0.0. The widhBlock branch below can make
            // numbRaftTable visible again.
            stepRafterRow.setVisibility(View.GONE);
            numbRaftTable.setVisibility(View.GONE);
        } else {
            // Double.toString renders whole numbers with a fraction, so an input of "60" is shown
            // as "60.0".
            stepRoof = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("stepRoof")));
            String stepRoofView = Double.toString(stepRoof);
            stepRaftRoofView.setText(stepRoofView);
            stepRaftRoofView1.setText(stepRoofView);
        }
        if (intent.getStringExtra("lenghtRoof") != null) {
            // A positive board length here is what later enables the rafter-board and
            // counter-batten rows.
            raftLength = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("lenghtRoof")));
        }

        //получаем угол ската
        roofAngle = calculator.angleDegrees(width, height);
        // angleDegrees gives atan(height / width) in degrees, rounded to 2 places. For example,
        // height 300 and width 600 give atan(0.5) = 26.565…°, shown as 26.57.
        String roofAngleView = Double.toString(roofAngle);
        anglRoofView.setText(roofAngleView);
        anglRoofView1.setText(roofAngleView);

        //Получаем длинну стропил
        double rafterLength = calculator.rafterLength(height, roofAngle, overhang);
        // Rafter length is height / sin(angle) + 2 × overhang. For example, 300 / sin(26.57°) ≈
        // 670.7, plus 2 × 50 gives ≈ 770.7, in the entered units.
        String rafterLengthView = Double.toString(rafterLength);
        lenthRaftRoofView.setText(rafterLengthView);
        lenthRaftRoofView1.setText(rafterLengthView);

        //если переменная stepLath не существует удаляем поле
        if (intent.getStringExtra("stepLath") == null) {
            // With no lath step, lathRows and lathLength stay 0. The lath totals below then
            // multiply by (0 + 2).
            countNumbLathingView.setVisibility(View.GONE);
            countLathingView.setVisibility(View.GONE);
            lathingView.setVisibility(View.GONE);
            stepLathingView.setVisibility(View.GONE);
        } else {
            // Once stepLath is present, lenghtLath and widthLath are required too, or
            // requireNonNull throws.
            lathStep = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("stepLath")));
            lathLength = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("lenghtLath")));
            lathWidth = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("widthLath")));
            lathingView.setVisibility(View.VISIBLE);

            //Выводим шаг обрешетки
            String lathStepView = Double.toString(lathStep);
            numbStepLatView.setText(lathStepView);
            numbStepLatView1.setText(lathStepView);

            //Считаем количество рядов обрешетки
            lathRows = calculator.countLathRows(rafterLength, lathStep, lathWidth);
            // Rows are round((rafterLength − 2 × lathWidth) / lathStep). For example, (770.7 − 10)
            // / 35 = 21.73, which rounds to 22.
            String numbSerLatViewText = Double.toString(lathRows);
            numbSerLatView.setText(numbSerLatViewText);
            // The caption shows the lath board length as entered for inches, divided by 1000 for
            // mm and by 100 for cm. So 6000 mm and 600 cm both display as 6.0.
            if (units.contentEquals(getText(R.string.inch))) {
                String lathLengthView = Double.toString(lathLength);//в дюймах
                lathCaptionView.setText(getText(R.string.number) + lathLengthView + getText(R.string.numb_lathinch));
            } else {
                if (units.contentEquals(getText(R.string.mm))) {//в мм
                    String lathLengthView = Double.toString(lathLength / 1000);
                    lathCaptionView.setText(getText(R.string.number) + lathLengthView + getText(R.string.numb_lath));
                } else {
                    String lathLengthView = Double.toString(lathLength / 100);//в см
                    lathCaptionView.setText(getText(R.string.number) + lathLengthView + getText(R.string.numb_lath));
                }
            }
            // Writes the row count into this activity's own launch intent. It starts nothing.
            intent.putExtra("numbSerLatView", numbSerLatView.getText().toString());
        }

        //если переменная blockWidth существует считаем количество
        if (intent.getStringExtra("widhBlock") != null) {
            // A block width makes the rafter table visible and counts rafters and laths. The inch
            // and mm paths convert every input to centimetres first. lathRows was computed in
            // entered units and is not converted.
            numbRaftTable.setVisibility(View.VISIBLE);
            blockWidth = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("widhBlock")));

            if (units.contentEquals(getText(R.string.inch))) {//в дюймах
                // Inches to centimetres: each value is multiplied by 2.54 before being passed to
                // the calculator.
                double convLength = length * 2.54;
                double convOverhang = overhang * 2.54;
                double convBlockWidth = blockWidth * 2.54;
                double convWidth = width * 2.54;
                double convStepRoof = stepRoof * 2.54;
                double convLathLength = lathLength * 2.54;
                // countRafters gives round((length − 10 − 2 × block) / step). For example, (1000 −
                // 10 − 20) / 60 = 16.17, which rounds to 16.
                rafterCount = calculator.countRafters(convLength, convBlockWidth, convStepRoof);
                numbRaftView.setText(Double.toString(rafterCount));
                // The lath count from countLaths is truncated to int and multiplied by (rows + 2).
                // For example, a count of 2 with 22 rows gives 2 × 24 = 48, shown as "48.0".
                double countLathSum = (int) calculator.countLaths(convOverhang, convWidth, rafterCount, convLathLength,
                        convStepRoof, convBlockWidth).count * ((int) lathRows + 2);
                String lathingString = Double.toString(countLathSum);
                numbLathingView.setText(lathingString);
            } else {
                if (units.contentEquals(getText(R.string.mm))) {//в мм
                    // Millimetres to centimetres: each value is divided by 10.
                    double convLength = length / 10;
                    double convOverhang = overhang / 10;
                    double convBlockWidth = blockWidth / 10;
                    double convWidth = width / 10;
                    double convStepRoof = stepRoof / 10;
                    double convLathLength = lathLength / 10;
                    rafterCount = calculator.countRafters(convLength, convBlockWidth, convStepRoof);
                    numbRaftView.setText(Double.toString(rafterCount));
                    double countLathSum = (int) calculator.countLaths(convOverhang, convWidth, rafterCount, convLathLength,
                            convStepRoof, convBlockWidth).count * ((int) lathRows + 2);
                    String lathingString = Double.toString(countLathSum);
                    numbLathingView.setText(lathingString);
                } else {//в см
                    // Centimetre input is passed through unchanged.
                    rafterCount = calculator.countRafters(length, blockWidth, stepRoof);
                    numbRaftView.setText(Double.toString(rafterCount));
                    double countLathSum = (int) calculator.countLaths(overhang, width, rafterCount, lathLength, stepRoof, blockWidth).count * ((int) lathRows + 2);
                    String lathingString = Double.toString(countLathSum);
                    numbLathingView.setText(lathingString);
                }
            }
        }

        //считаем количество обрешетки при отсутствии переменной blockWidth но существовании переменных stepRoof и lenghtRoof
        if ((intent.getStringExtra("stepRoof") != null) & (intent.getStringExtra("lenghtRoof") != null) & (intent.getStringExtra("widhBlock") == null)) {
            // Rafters stand along the length, and 0 is passed for the block width, so
            // (length - 10) / stepRoof is rounded. Values stay in entered units.
            rafterCount = calculator.countRafters(length, 0, stepRoof);
            numbRaftView.setText(Double.toString(rafterCount));
            // This branch and the widhBlock branch exclude each other, so countLaths runs at most
            // once per activity. That matters because the calculator's count and pos fields keep
            // accumulating between calls.
            double countLathSum = (int) calculator.countLaths(overhang, width, rafterCount, lathLength, stepRoof, 0).count * ((int) lathRows + 2);
            String lathingString = Double.toString(countLathSum);
            numbLathingView.setText(lathingString);
        }

        //получаем площадь кровли, длинна ската *(длинна здания + свес*2)
        double squareRoof;
        double numbRoof;
        double numbInsul;

        //создаем модель кровли с размерами здания
        RoofModel roofModel = new RoofModel(spinnerId, width, length, height, overhang);

        //в зависимости от установленных единиц измерения выводим результаты
        if (units.contentEquals(getText(R.string.inch))) {//в дюймах
            // All length labels show inches and the area labels show square feet.
            unitsView.setText(R.string.inch);
            unitsView2.setText(R.string.inch);
            unitsView3.setText(R.string.inch);
            unitSquareView.setText(R.string.foot_square);
            unitSquareView2.setText(R.string.foot_square);
            // From here on, length, overhang and rafterLength are in centimetres. The area,
            // insulation and profile-sheet calculations below rely on that.
            length = length * 2.54;
            overhang = overhang * 2.54;
            rafterLength = rafterLength * 2.54;
            // Dividing centimetres by 100 gives m². Dividing by 0.09290304 (m² per ft²) converts
            // to ft², then the result is rounded to 2 places. For example, 1100 cm × 770.7 cm
            // gives 84.78 m², or 912.53 ft².
            squareRoof = BigDecimal.valueOf(((length + overhang * 2) / 100 * (rafterLength / 100)) / 0.09290304).setScale(2, RoundingMode.HALF_DOWN).doubleValue();
            String squareRoofViewText = Double.toString(squareRoof);
            squareRoofView.setText(squareRoofViewText);

            //Расчет количества рулонов утеплителя
            numbInsul = calculator.insulationRolls(length, rafterLength, overhang);
            String numbInsulViewText = Double.toString(numbInsul);
            numbInsulView.setText(numbInsulViewText);
            // Shows the roofing name. The slate branches below may append the selected layout to
            // it.
            roofView.setText(spinner);

            if (spinnerId == 0) {//расчет листов профнастила с углом скоса
                // Dividing by 10.76386736111 (ft² per m²) turns the area back into m², because
                // countSupports works in m².
                numbRoof = calculator.countSupports(roofAngle, (squareRoof / 10.76386736111));
                String numbRoofViewText = Double.toString(numbRoof);
                numbRoofView.setText(numbRoofViewText);
                // The detail screen receives only the displayed count. The listener reads the view
                // when clicked, not when it is bound.
                roofButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CalcRoofSlabActivity.this, RoofGableDetailActivity.class);
                        intent.putExtra("numbRoofView", numbRoofView.getText().toString());
                        startActivity(intent);
                    }
                });
            }
            // No count is computed for type 1, so numbRoofView keeps its layout text.
            if (spinnerId == 1) {//расчет листов профнастила без угла скоса
                roofButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CalcRoofSlabActivity.this, RoofGableDetailMetallActivity.class);
                        startActivity(intent);
                    }
                });
            }
            if (spinnerId == 2) {//расчет листов шифера
                // radioButton2 selects slate type 1 and radioButton3 selects type 2. If both
                // extras arrive, the second block overwrites the text, the count and the listener.
                if (intent.getStringExtra("radioButton2") != null) {//расчет листов волнистого шифера
                    String layoutRadio = intent.getStringExtra("radioButton2");
                    roofView.setText(spinner + " " + layoutRadio);
                    numbRoof = calculator.countSlates((squareRoof / 10.76386736111), 1);
                    String numbRoofViewText = Double.toString(numbRoof);
                    numbRoofView.setText(numbRoofViewText);
                    roofButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CalcRoofSlabActivity.this, RoofGableDetailSlateActivity.class);
                            intent.putExtra("numbRoofView", numbRoofView.getText().toString());
                            startActivity(intent);
                        }
                    });
                }
                // Type 2 divides the area by 1.57. For example, 84.78 m² gives 54.0, which rounds
                // to 54.
                if (intent.getStringExtra("radioButton3") != null) {//расчет листов плоского шифера
                    String layoutRadio = intent.getStringExtra("radioButton3");
                    roofView.setText(spinner + " " + layoutRadio);
                    numbRoof = calculator.countSlates((squareRoof / 10.76386736111), 2);
                    String numbRoofViewText = Double.toString(numbRoof);
                    numbRoofView.setText(numbRoofViewText);
                    roofButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CalcRoofSlabActivity.this, RoofGableDetailSlateActivity.class);
                            intent.putExtra("numbRoofView", numbRoofView.getText().toString());
                            startActivity(intent);
                        }
                    });
                }
            }
            //если выбрана плита
            if (spinnerId == 3) {
                //если лист и корыто указаны
                if ((intent.getStringExtra("lenghProfSheet") != null) & (intent.getStringExtra("widhtProfSheet") != null)) {
                    // Sheet width and length are converted to centimetres to match length and
                    // rafterLength. Without both extras no count is shown and the button has no
                    // listener.
                    profWidth = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("widhtProfSheet"))) * 2.54;
                    profLength = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("lenghProfSheet"))) * 2.54;
                    roofModel.setSheetWidth(profWidth);
                    roofModel.setSheetLength(profLength);
                    // For example, with rafter 770.7 and sheets 300 × 118: 770.7 / 300 = 2.569,
                    // and ceil(1100 / 118) = 10, so ceil(25.69) gives 26 sheets.
                    numbRoof = calculator.profileSheets(length, rafterLength, profLength, profWidth, overhang);
                    String numbRoofViewText = Double.toString(numbRoof);
                    numbRoofView.setText(numbRoofViewText);
                    roofButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Forwards the raw sheet extras in entered units, not the converted
                            // ones, and renames widhtProfSheet to widthProfSheet.
                            Intent intent = new Intent(getApplicationContext(), ProfSheetDetailActivity.class);
                            intent.putExtra("widthProfSheet", getIntent().getStringExtra("widhtProfSheet"));
                            intent.putExtra("lenghProfSheet", getIntent().getStringExtra("lenghProfSheet"));
                            intent.putExtra("countProfSheet", numbRoofView.getText().toString());
                            startActivity(intent);
                        }
                    });
                }
            }
        } else {
            // rafterLength keeps its millimetre value here. Only the local rafterLengthScaled is
            // divided by 100.
            if (units.contentEquals(getText(R.string.mm))) {//в мм
                unitsView.setText(R.string.mm);
                unitsView2.setText(R.string.mm);
                unitsView3.setText(R.string.mm);
                roofView.setText(spinner);
                // Reassigns the fields, so profileSheets below receives the scaled length and
                // overhang. insulationRolls counts in centimetres, so it gets them converted.
                length = length / 100;
                overhang = overhang / 100;
                double rafterLengthScaled = rafterLength / 100;
                // (length_mm / 10000) × (rafter_mm / 100) gives m². For example, 11000 mm and 7707
                // mm give 1.1 × 77.07 = 84.78.
                squareRoof = BigDecimal.valueOf(((length + overhang * 2) / 100 * rafterLengthScaled)).setScale(2, RoundingMode.HALF_DOWN).doubleValue();
                String squareRoofViewText = Double.toString(squareRoof);
                squareRoofView.setText(squareRoofViewText);
                roofView.setText(spinner);

                //Расчет количества рулонов утеплителя
                numbInsul = calculator.insulationRolls(length * 10, rafterLength / 10, overhang * 10);
                String numbInsulViewText = Double.toString(numbInsul);
                numbInsulView.setText(numbInsulViewText);

                if (spinnerId == 0) {//расчет листов профнастила с углом скоса
                    // squareRoof is already in m² on this path, so it is passed without
                    // conversion.
                    numbRoof = calculator.countSupports(roofAngle, squareRoof);
                    String numbRoofViewText = Double.toString(numbRoof);
                    numbRoofView.setText(numbRoofViewText);
                    roofButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CalcRoofSlabActivity.this, RoofGableDetailActivity.class);
                            intent.putExtra("numbRoofView", numbRoofView.getText().toString());
                            startActivity(intent);
                        }
                    });
                }
                if (spinnerId == 1) {//расчет листов профнастила без угла скоса
                    roofButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CalcRoofSlabActivity.this, RoofGableDetailMetallActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                if (spinnerId == 2) {//расчет листов шифера
                    if (intent.getStringExtra("radioButton2") != null) {//расчет листов волнистого шифера
                        String layoutRadio = intent.getStringExtra("radioButton2");
                        roofView.setText(spinner + " " + layoutRadio);
                        numbRoof = calculator.countSlates(squareRoof, 1);
                        String numbRoofViewText = Double.toString(numbRoof);
                        numbRoofView.setText(numbRoofViewText);
                        roofButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CalcRoofSlabActivity.this, RoofGableDetailSlateActivity.class);
                                intent.putExtra("numbRoofView", numbRoofView.getText().toString());
                                startActivity(intent);
                            }
                        });
                    }
                    if (intent.getStringExtra("radioButton3") != null) {//расчет листов плоского шифера
                        String layoutRadio = intent.getStringExtra("radioButton3");
                        roofView.setText(spinner + " " + layoutRadio);
                        numbRoof = calculator.countSlates(squareRoof, 2);
                        String numbRoofViewText = Double.toString(numbRoof);
                        numbRoofView.setText(numbRoofViewText);
                        roofButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CalcRoofSlabActivity.this, RoofGableDetailSlateActivity.class);
                                intent.putExtra("numbRoofView", numbRoofView.getText().toString());
                                startActivity(intent);
                            }
                        });
                    }
                }

                //если выбрана плита
                if (spinnerId == 3) {
                    //если лист и корыто указаны
                    if ((intent.getStringExtra("lenghProfSheet") != null) & (intent.getStringExtra("widhtProfSheet") != null)) {
                        // Sheet sizes are divided by 100 like length and overhang, so every ratio
                        // in profileSheets is unit-free.
                        profWidth = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("widhtProfSheet"))) / 100;
                        profLength = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("lenghProfSheet"))) / 100;
                        roofModel.setSheetWidth(profWidth);
                        roofModel.setSheetLength(profLength);
                        numbRoof = calculator.profileSheets(length, rafterLengthScaled, profLength, profWidth, overhang);
                        String numbRoofViewText = Double.toString(numbRoof);
                        numbRoofView.setText(numbRoofViewText);
                        roofButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), ProfSheetDetailActivity.class);
                                intent.putExtra("widthProfSheet", getIntent().getStringExtra("widhtProfSheet"));
                                intent.putExtra("lenghProfSheet", getIntent().getStringExtra("lenghProfSheet"));
                                intent.putExtra("countProfSheet", numbRoofView.getText().toString());
                                startActivity(intent);
                            }
                        });
                    }
                }
            } else {//в см
                // Centimetre path: (length + 2 × overhang) / 100 × rafterLength / 100 gives m²,
                // rounded to 2 places with ties going down.
                squareRoof = BigDecimal.valueOf(((length + overhang * 2) / 100 * (rafterLength / 100))).setScale(2, RoundingMode.HALF_DOWN).doubleValue();
                String squareRoofViewText = Double.toString(squareRoof);
                squareRoofView.setText(squareRoofViewText);
                roofView.setText(spinner);

                //Расчет количества рулонов утеплителя
                numbInsul = calculator.insulationRolls(length, rafterLength, overhang);
                String numbInsulViewText = Double.toString(numbInsul);
                numbInsulView.setText(numbInsulViewText);

                if (spinnerId == 0) {//расчет листов профнастила с углом скоса
                    numbRoof = calculator.countSupports(roofAngle, squareRoof);
                    String numbRoofViewText = Double.toString(numbRoof);
                    numbRoofView.setText(numbRoofViewText);
                    roofButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CalcRoofSlabActivity.this, RoofGableDetailActivity.class);
                            intent.putExtra("numbRoofView", numbRoofView.getText().toString());
                            startActivity(intent);
                        }
                    });
                }
                if (spinnerId == 1) {//расчет листов профнастила без угла скоса
                    roofButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CalcRoofSlabActivity.this, RoofGableDetailMetallActivity.class);
                            startActivity(intent);
                        }
                    });
                }
                if (spinnerId == 2) {//расчет листов шифера
                    if (intent.getStringExtra("radioButton2") != null) {//расчет листов волнистого шифера
                        String layoutRadio = intent.getStringExtra("radioButton2");
                        roofView.setText(spinner + " " + layoutRadio);
                        numbRoof = calculator.countSlates(squareRoof, 1);
                        String numbRoofViewText = Double.toString(numbRoof);
                        numbRoofView.setText(numbRoofViewText);
                        roofButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CalcRoofSlabActivity.this, RoofGableDetailSlateActivity.class);
                                intent.putExtra("numbRoofView", numbRoofView.getText().toString());
                                startActivity(intent);
                            }
                        });
                    }
                    if (intent.getStringExtra("radioButton3") != null) {//расчет листов плоского шифера
                        String layoutRadio = intent.getStringExtra("radioButton3");
                        roofView.setText(spinner + " " + layoutRadio);
                        numbRoof = calculator.countSlates(squareRoof, 2);
                        String numbRoofViewText = Double.toString(numbRoof);
                        numbRoofView.setText(numbRoofViewText);
                        roofButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CalcRoofSlabActivity.this, RoofGableDetailSlateActivity.class);
                                intent.putExtra("numbRoofView", numbRoofView.getText().toString());
                                startActivity(intent);
                            }
                        });
                    }
                }

                //если выбрана плита
                if (spinnerId == 3) {
                    //если лист и корыто указаны
                    if ((intent.getStringExtra("lenghProfSheet") != null) & (intent.getStringExtra("widhtProfSheet") != null)) {
                        // Centimetre sheet sizes are used as entered.
                        profWidth = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("widhtProfSheet")));
                        profLength = Double.parseDouble(Objects.requireNonNull(intent.getStringExtra("lenghProfSheet")));
                        roofModel.setSheetWidth(profWidth);
                        roofModel.setSheetLength(profLength);
                        numbRoof = calculator.profileSheets(length, rafterLength, profLength, profWidth, overhang);
                        String numbRoofViewText = Double.toString(numbRoof);
                        numbRoofView.setText(numbRoofViewText);
                        roofButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), ProfSheetDetailActivity.class);
                                intent.putExtra("widthProfSheet", getIntent().getStringExtra("widhtProfSheet"));
                                intent.putExtra("lenghProfSheet", getIntent().getStringExtra("lenghProfSheet"));
                                intent.putExtra("countProfSheet", numbRoofView.getText().toString());
                                startActivity(intent);
                            }
                        });
                    }
                }
            }
        }

        //устанавливаем видимость строки кол-ва стропил и вывод результата
        //если переменная lenghtRoof не существует удаляем поле
        if (raftLength > 0) {
            // Rafter-board and counter-batten results appear only when a board length was
            // supplied.
            countNumbRaftLay.setVisibility(View.VISIBLE);
            if (units.contentEquals(getText(R.string.inch))) {//в дюймах
                // rafterLength is already in centimetres on the inch path, so the board length is
                // converted too. If no rafter count was computed, rafterCount is 0 and the result
                // is 0.
                double countRafterNumb = calculator.countRafterBoards(rafterLength, (raftLength * 2.54), rafterCount);
                String countRafterNumbText = Double.toString(countRafterNumb);
                countNumbRaftView.setText(countRafterNumbText);
                String raftLengthView = Double.toString(raftLength);//в дюймах
                raftCaptionView.setText(getText(R.string.number) + raftLengthView + getText(R.string.raftcountinch));
            } else {
                if (units.contentEquals(getText(R.string.mm))) {//в мм
                    // Millimetre path: rafterLength and raftLength are both still in millimetres
                    // here, so their ratio needs no conversion.
                    double countRafterNumb = calculator.countRafterBoards(rafterLength, raftLength, rafterCount);
                    String countRafterNumbText = Double.toString(countRafterNumb);
                    countNumbRaftView.setText(countRafterNumbText);
                    String raftLengthView = Double.toString((raftLength / 1000));
                    raftCaptionView.setText(getText(R.string.number) + raftLengthView + getText(R.string.raftcount));
                } else {//в см
                    double countRafterNumb = calculator.countRafterBoards(rafterLength, raftLength, rafterCount);
                    String countRafterNumbText = Double.toString(countRafterNumb);
                    countNumbRaftView.setText(countRafterNumbText);
                    String raftLengthView = Double.toString((raftLength / 100));
                    raftCaptionView.setText(getText(R.string.number) + raftLengthView + getText(R.string.raftcount));
                }
            }
            // These rows are made visible even when the stepLath branch hid lathingView earlier.
            bruceCountView.setVisibility(View.VISIBLE);
            lathingView.setVisibility(View.VISIBLE);

            //Выводим количество контробрешетки
            if (units.contentEquals(getText(R.string.inch))) {//в дюймах
                // round((rafter - 25) * rafterCount / raftLength). For example, (395.4 - 25) * 16 /
                // 600 = 9.88, which rounds to 10.
                double numbBrusViewText = Math.round((((rafterLength - 25) * rafterCount)) / (raftLength * 2.54));
                String numbBrusViewTextString = Double.toString(numbBrusViewText);
                numbBrusView.setText(numbBrusViewTextString);
                String raftLengthView = Double.toString(raftLength);
                brusCaptionView.setText(getText(R.string.number) + raftLengthView + getText(R.string.kont_raftinch));
            } else {
                if (units.equals(getText(R.string.mm))) {//в мм
                    // Same formula as the inch path, with rafterLength and raftLength both still
                    // in millimetres.
                    double numbBrusViewText = Math.round((((rafterLength - 25) * rafterCount)) / raftLength);
                    String numbBrusViewTextString = Double.toString(numbBrusViewText);
                    numbBrusView.setText(numbBrusViewTextString);
                    String raftLengthView = Double.toString((raftLength / 1000));
                    brusCaptionView.setText(getText(R.string.number) + raftLengthView + getText(R.string.kont_raft));
                } else {//в см
                    // For example, (770.7 − 25) × 16 / 600 = 19.89, which rounds to 20.
                    double numbBrusViewText = Math.round((((rafterLength - 25) * rafterCount)) / raftLength);
                    String numbBrusViewTextString = Double.toString(numbBrusViewText);
                    numbBrusView.setText(numbBrusViewTextString);
                    String raftLengthView = Double.toString((raftLength / 100));
                    brusCaptionView.setText(getText(R.string.number) + raftLengthView + getText(R.string.kont_raft));
                }
            }
        } else {
            // Without a board length, rafterCount and rafterLength never feed a board count.
            countNumbRaftLay.setVisibility(View.GONE);
            bruceCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home (up) button is handled here. Every other item goes to MyMenu.
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                onBackPressed();
                // finish follows onBackPressed, so the activity closes even if back handling would
                // not.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //Переходим в раскладку сохранения детализации данных в pdf формате
    public void save(View view) {
        // Collects every displayed result and caption on a new thread and opens the PDF screen
        // with them. Hidden rows send whatever text their views hold.
        Thread thr = new Thread(new Runnable() {//запускаем поток
            public void run() {
                //выполняем в потоке
                Intent intent = new Intent(getApplication(), ToPdfActivity.class);
                intent.putExtra("lenghRafterRoof", lenthRaftRoofView.getText().toString());
                intent.putExtra("stepRafterRoof", stepRaftRoofView.getText().toString());
                intent.putExtra("numbRaft", numbRaftView.getText().toString());
                intent.putExtra("countNumbRaft", countNumbRaftView.getText().toString());
                intent.putExtra("numbLathing", numbLathingView.getText().toString());
                intent.putExtra("numbSerLat", numbSerLatView.getText().toString());
                intent.putExtra("numbStepLat", numbStepLatView.getText().toString());
                intent.putExtra("numbBrus", numbBrusView.getText().toString());
                intent.putExtra("anglRoof", anglRoofView.getText().toString());
                intent.putExtra("squareRoof", squareRoofView.getText().toString());
                intent.putExtra("numbRoof", numbRoofView.getText().toString());
                intent.putExtra("numbInsul", numbInsulView.getText().toString());
                intent.putExtra("numbRaftXName", raftCaptionView.getText().toString());
                intent.putExtra("numbBrusXName", brusCaptionView.getText().toString());
                intent.putExtra("numbLasXName", lathCaptionView.getText().toString());
                intent.putExtra("roofView", roofView.getText().toString());
                intent.putExtra("units", unitsView.getText().toString());
                intent.putExtra("unitSquare", unitSquareView.getText().toString());
                // The same value 1 is sent both as the number extra and as the request code.
                int number = 1;
                intent.putExtra("number", number);
                startActivityForResult(intent, number);
            }
        });
        thr.start();
    }

    /**
     * Holds the roof formulas. Its fields keep intermediate values between calls, and count and
     * pos are never reset, so each onCreate creates a fresh instance.
     */
    private class RoofCalculator {
        /**
         * count accumulates across countLaths iterations. The other fields hold the last computed
         * value of each formula.
         */
        double supports, slates, rafters, count, lastLathSheets, battens, lastStep, lastPos, lastLath;
        int sheets;
        /**
         * A pos of 0 tells countLaths to start again from the first lath position.
         */
        double pos = 0;

        //Считаем угол ската
        double angleDegrees(double width, double height) {
            // A zero width gives height / 0 = Infinity and an angle of 90°. A zero height gives
            // 0°, and rafterLength then computes 0 / 0 = NaN, which BigDecimal.valueOf rejects
            // with NumberFormatException.
            return BigDecimal.valueOf(Math.toDegrees(Math.atan(height / width))).
                    setScale(2, RoundingMode.HALF_DOWN).doubleValue();
        }

        //Считаем кол-во стропил
        double countRafters(double length, double beamWidth, double rafterStep) {
            // The 10 and the two beam widths are subtracted from the length before dividing by the
            // step. Math.round returns a long, which is widened to double.
            return Math.round((length - 10 - (beamWidth * 2)) / rafterStep);
        }

        //Считаем кол-во досок стропил
        double countRafterBoards(double rafterLength, double boardLength, double rafterCount) {
            // For example, 770.7 × 16 / 600 = 20.55, which rounds to 21 boards.
            return Math.round((rafterLength * rafterCount / boardLength));
        }

        //Считаем кол-во рядов обрешетки
        double countLathRows(double rLength, double StepLathRow, double Width) {
            // A zero step gives Infinity or NaN. Math.round turns these into Long.MAX_VALUE or 0.
            return Math.round((rLength - (Width * 2)) / StepLathRow);
        }

        //Находим кол-во стоек
        double countSupports(double angle, double square) {

                // Angles below 10 divide by 1.25, angles from 10 to 15 inclusive by 1.5, and
                // steeper ones by 1.56. For example, 84.78 at 26.57° gives 54.35, which rounds to
                // 54.
                if (angle < 10) {
                    supports = square / 1.25;
                } else if (angle == 10 | (angle > 10 & angle <= 15)) {
                    supports = square / 1.5;
                } else {
                    supports = square / 1.56;
                }
                return Math.round(supports);
        }

        //Считаем все листы
        double countSlates(double Square, double typeSlate) {
            // Type 1 divides by 1.336, so 84.78 gives 63.46, which rounds to 63. Any other type
            // leaves slates at its previous value.
            if (typeSlate == 1) {
                slates = (Square / 1.336);
            } else if (typeSlate == 2) {
                slates = (Square / 1.57);
            }

            return Math.round(slates);
        }

        //Считаем количество обрешетки
        private Result countLaths(double Overhang, double Width, double rafterCount, double LengthLath,
                                  double StepLath, double WidthLath) {
            // Steps a lath position along the building width plus both overhangs, counting a board
            // each time the position reaches or passes a board length, and one more on the last
            // rafter. For example, with overhang 50, width 600, 16 rafters, board 600, step 60 and
            // block 10, the total is 2.
            double upOrDown = (Width + (Overhang * 2));//суммируем ширину здания и нахлесты
            Result result = new Result();
            // Runs from 2 to rafterCount inclusive. With fewer than 2 rafters the loop does not
            // run and the returned count is 0.
            for (sheets = 2; sheets <= rafterCount; sheets++) {//перебираем от 2 до конечной обрешетки

                // The first start is overhang + block width + 5, which is 65 in the example. After
                // a board joins exactly, overhang is 0, so the next start is block width + 5.
                if (pos == 0) {
                    pos = (Overhang + WidthLath + 5);
                }

                // The position advances before the range check, so once it passes the width plus
                // overhangs, later iterations change nothing.
                pos = pos + StepLath;//идем от 0 до конца

                //если позиция не выходит за ширину здания с нахлестами
                if (pos <= upOrDown) {
                    // On the final rafter a partly filled board is counted. In the example,
                    // position 420 on rafter 16 gives the second board.
                    if (sheets == rafterCount & pos < LengthLath) {
                        lastLathSheets = pos;
                        count++;
                    }
                    if (pos <= LengthLath) {
                        lastPos = pos;
                    }
                    // An exact fit restarts from the first position. The overhang reset does not
                    // change the range, which was fixed before the loop.
                    if (pos == LengthLath) {
                        lastStep = (LengthLath - lastPos);
                        pos = 0;
                        count++;
                        Overhang = 0;
                    }
                    // Passing the board length counts a board and carries on at one step. In the
                    // example, 605 on rafter 10 gives the first board.
                    if (pos > LengthLath) {
                        lastStep = (LengthLath - lastPos);
                        pos = StepLath;
                        count++;
                        Overhang = 0;
                    }

                    // Updated only while inside the range, so it stays 0 if no position ever fits.
                    result.count = count;
                }
            }
            return result;
        }

        //Считаем кол-во рулонов теплоизолятора
        double insulationRolls(double Lenght, double LengthRaft, double Overhang) {
            // A zero or negative overhang counts as 1.
            if (Overhang <= 0) {
                Overhang = 1;
            }
            double rolRoofSize = (Lenght + (Overhang * 2));//ширина рулона кровли = длина строния + 2 нахлеста
            // For example, with length 1000, overhang 50 and rafter 770.7: ceil(770.7 / 135) = 6
            // and 6 × 1100 / 100 = 66, so ceil(66 × 1.35) = 90 rolls.
            double rolesRaft = Math.ceil(LengthRaft / 135);
            //рассчитываем весь стыковочный период размер
            double rol = Math.ceil(rolesRaft * (rolRoofSize / 100));

            return Math.ceil(rol * 1.35);
        }

        //Считаем длину стропила
        double rafterLength(double Heigh, double RoofAngle, double Overhang) {

            // A zero or negative overhang counts as 1, so it still adds 2 to the length.
            if (Overhang <= 0) {
                Overhang = 1;
            }

            double sinCoR = Math.sin(Math.toRadians(RoofAngle));

            // Height divided by the sine of the slope gives the sloped span, and both overhangs
            // are added.
            double rLength = (Heigh / sinCoR) + (Overhang * 2);

            return BigDecimal.valueOf(rLength).setScale(2, RoundingMode.HALF_DOWN).doubleValue();
        }

        //считаем количество плит
        double profileSheets(double Lenght, double LengthRaft, double SheetLength, double SheetWidth, double Overhang) {

            // A zero or negative overhang counts as 1.
            if (Overhang <= 0) {
                Overhang = 1;
            }
            // This ratio is not rounded. Only the final product is rounded up.
            rafters = LengthRaft / SheetLength;
            lastLath = Math.ceil((Lenght + (Overhang * 2)) / SheetWidth);
            battens = Math.ceil(rafters * lastLath);
            return Math.ceil(battens);
        }

        //результат подсчета обрешетки
        private class Result {
            /**
             * Holds the lath count that countLaths returns.
             */
            double count;
        }
    }
}
