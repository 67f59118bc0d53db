/*
 * onCreate filters AppData.operators down to the enabled ones of the requested category and fills
 * two parallel lists, the operators and their grid tiles. Because both lists grow together, a
 * tapped grid position indexes the same operator in onItemClick. onItemClick passes that
 * operator's code, icon and name, with the category and title, to the next screen.
 */
package com.symelin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.symelin.R;
import com.symelin.model.ClickOperatorBean;
import com.symelin.model.GetOperatorBean;

import java.util.ArrayList;
import java.util.List;

import app.adapter.OperatorGridAdapter;
import app.config.AppConfig;
import data.AppData;

/**
 * Lists the enabled operators of one category (extra keyPlanType) and opens the payment form of
 * the one picked: the DTH-connection screen for that category, the dynamic form for the others.
 */
public class OperatorsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public String title;
    public String planType;
    /**
     * Holds only the filtered operators, in the same order as the tiles.
     */
    public List<GetOperatorBean> operators = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operators);
        title = getIntent().getStringExtra(AppConfig.keyTitle);
        planType = getIntent().getStringExtra(AppConfig.keyPlanType);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        List<ClickOperatorBean> tiles = new ArrayList<>();
        // The null check sits in the loop condition, so a missing operator list gives an empty
        // grid.
        for (int i = 0; AppData.operators != null && i < AppData.operators.size(); i++) {
            GetOperatorBean op = AppData.operators.get(i);
            // isenabled must be exactly "true", so "TRUE" or "1" is skipped.
            if (op.getProvidertype().equals(planType) && op.getIsenabled().equals("true")) {
                operators.add(op);
                tiles.add(new ClickOperatorBean(op.getProvidername(), op.getProvidericon()));
            }
        }
        GridView grid = findViewById(R.id.gridview);
        grid.setAdapter(new OperatorGridAdapter(this, tiles, title));
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes operators directly, matching the tile order built in onCreate.
        GetOperatorBean op = operators.get(position);
        Class<?> screen = planType.equals(AppConfig.dthConnectionLabel) ? DTHCActivity.class : DyanmicActivity.class;
        startActivity(new Intent(this, screen)
                .putExtra(AppConfig.keyPlanType, planType)
                .putExtra(AppConfig.keyOpCode, op.getProvidercode())
                .putExtra(AppConfig.keyOpIcon, op.getProvidericon())
                .putExtra(AppConfig.keyOpName, op.getProvidername())
                .putExtra(AppConfig.keyTitle, title));
    }
}
