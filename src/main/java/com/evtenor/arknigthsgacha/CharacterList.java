/*
 * Shows the stored operators in four lists split by rarity, and lets the user add, edit and remove
 * them through dialogs. OperatorsData loads a combined list plus one list per rarity, and each
 * rarity list backs its own CharacterAdapter tagged with a category string. A tap comes back
 * through OnItemClicked and opens an Edit/Remove menu. Additions and edits return from
 * AddOperatorDialogue through inputData, which reads the request from the dialog tag. After an
 * addition, edit or removal, the combined operators list is written back with data.save.
 */
package com.evtenor.arknigthsgacha;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CharacterList extends AppCompatActivity implements CharacterAdapter.ItemClicked, AddOperatorDialogue.AddOperatorDialogueListener {

    Button buttonAdd;
    ToggleButton toggleButton;
    /**
     * operators is the combined list that gets saved, while the four rarity lists are what the
     * adapters display, so each change is applied to both to keep them in step.
     */
    ArrayList<Operator> operators,sixStarOperators,fiveStarOperators,fourStarOperators,threeStarOperators;
    Button clearBtn;
    OperatorsData data;
    /**
     * The unnumbered view, manager and adapter hold six-star; the numbered ones (2, 3 and 4) hold
     * five-, four- and three-star.
     */
    RecyclerView recyclerView,recyclerView2,recyclerView3,recyclerView4;
    RecyclerView.LayoutManager layoutManager,layoutManager2,layoutManager3,layoutManager4;
    CharacterAdapter myAdapter, myAdapter2,myAdapter3,myAdapter4;


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character_list);
        // Built from the app-private files directory and the resources; every list below is taken
        // from this one object.
        data = new OperatorsData(getFilesDir(),getResources());
        operators = data.getAllOperator();

        sixStarOperators = data.getSixStarOperators();
        fiveStarOperators = data.getFiveStarOperators();
        fourStarOperators = data.getFourStarOperators();
        threeStarOperators = data.getThreeStarOperators();

        buttonAdd = findViewById(R.id.buttonAdd);
        clearBtn = findViewById(R.id.clearBtn);
        toggleButton = findViewById(R.id.toggleButton);
        recyclerView = findViewById(R.id.list);
        recyclerView2 = findViewById(R.id.list2);
        recyclerView3 = findViewById(R.id.list3);
        recyclerView4 = findViewById(R.id.list4);

        // Each RecyclerView gets its own manager instance because a LayoutManager can be attached
        // to only one RecyclerView at a time.
        layoutManager =  new GridLayoutManager(this,2,LinearLayoutManager.VERTICAL,false);
        layoutManager2 = new GridLayoutManager(this,2,LinearLayoutManager.VERTICAL,false);
        layoutManager3 = new GridLayoutManager(this,2,LinearLayoutManager.VERTICAL,false);
        layoutManager4 = new GridLayoutManager(this,2,LinearLayoutManager.VERTICAL,false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView3.setLayoutManager(layoutManager3);
        recyclerView4.setLayoutManager(layoutManager4);

        // The adapter echoes this category string back in OnItemClicked, so it must match the case
        // labels there and in inputData.
        myAdapter = new CharacterAdapter(CharacterList.this,sixStarOperators,"sixstar");
        myAdapter2 = new CharacterAdapter(CharacterList.this,fiveStarOperators,"fivestar");
        myAdapter3 = new CharacterAdapter(CharacterList.this,fourStarOperators,"fourstar");
        myAdapter4 = new CharacterAdapter(CharacterList.this,threeStarOperators,"threestar");

        recyclerView.setAdapter(myAdapter);
        recyclerView2.setAdapter(myAdapter2);
        recyclerView3.setAdapter(myAdapter3);
        recyclerView4.setAdapter(myAdapter4);

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The plain tag "Add Operator" is what inputData checks to tell an addition
                    // from an edit.
                    AddOperatorDialogue addOperatorDialog = new AddOperatorDialogue();
                    addOperatorDialog.show(getSupportFragmentManager(),"Add Operator");
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Checked switches every list to a two-column grid and unchecked to a single column; fresh
        // managers are built each time because the old ones are still attached to their views.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()){
                    layoutManager =  new GridLayoutManager(getApplicationContext(),2,LinearLayoutManager.VERTICAL,false);
                    layoutManager2 = new GridLayoutManager(getApplicationContext(),2,LinearLayoutManager.VERTICAL,false);
                    layoutManager3 = new GridLayoutManager(getApplicationContext(),2,LinearLayoutManager.VERTICAL,false);
                    layoutManager4 = new GridLayoutManager(getApplicationContext(),2,LinearLayoutManager.VERTICAL,false);
                }
                else{
                    layoutManager =  new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
                    layoutManager2 = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
                    layoutManager3 = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
                    layoutManager4 = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
                }
                recyclerView.setLayoutManager(layoutManager);
                recyclerView2.setLayoutManager(layoutManager2);
                recyclerView3.setLayoutManager(layoutManager3);
                recyclerView4.setLayoutManager(layoutManager4);
            }
        });

    }

    /**
     * index is the position inside the list for that category, not in the combined list; an
     * unknown category matches no case, and nothing opens.
     */
    @Override
    public void OnItemClicked(int index,String category) {
        switch(category){
            case "threestar":
                OpenEditDeleteDialogue(threeStarOperators.get(index),index);
                break;
            case "fourstar":
                OpenEditDeleteDialogue(fourStarOperators.get(index),index);
                break;
            case "fivestar":
                OpenEditDeleteDialogue(fiveStarOperators.get(index),index);
                break;
            case "sixstar":
                OpenEditDeleteDialogue(sixStarOperators.get(index),index);
        }
    }

    @Override
    public void inputData(String operatorName, String rarity, String dialogType) {
        // dialogType is "Add Operator" or "Edit Operator:index:name:category:status"
        String[] dialogInfo = dialogType.split(":");
        // An addition goes into the combined list and into the list for the chosen rarity, then is
        // saved, and all four adapters are refreshed because any one of them may have grown. An
        // unknown rarity still lands in the combined list and is saved.
        if (dialogInfo[0].equals("Add Operator")){
            operators.add(new Operator(operatorName,rarity,operatorName.toLowerCase(),"false"));
            switch (rarity){
                case "threestar":
                    // Three-star display entries are created with status "included", while the
                    // other rarities start as "false".
                    threeStarOperators.add(new Operator(operatorName,rarity,operatorName.toLowerCase(),"included"));
                    break;
                case "fourstar":
                    fourStarOperators.add(new Operator(operatorName,rarity,operatorName.toLowerCase(),"false"));
                    break;
                case "fivestar":
                    fiveStarOperators.add(new Operator(operatorName,rarity,operatorName.toLowerCase(),"false"));
                    break;
                case "sixstar":
                    sixStarOperators.add(new Operator(operatorName,rarity,operatorName.toLowerCase(),"false"));
                    break;
            }
            data.save(operators);
            myAdapter.notifyDataSetChanged();
            myAdapter2.notifyDataSetChanged();
            myAdapter3.notifyDataSetChanged();
            myAdapter4.notifyDataSetChanged();
            Toast.makeText(CharacterList.this, operatorName + " added!"  ,Toast.LENGTH_SHORT).show();
        }
        else if (dialogInfo[0].equals("Edit Operator")){
            // dialogInfo[1] is the position inside the old category's list, taken from the tag
            // built in OpenEditDeleteDialogue. dialogInfo[3] is the old category and dialogInfo[4]
            // the old status.
            int dialogIndex = Integer.parseInt(dialogInfo[1]);
            // With the same rarity the entry is replaced in place, so the row keeps its position:
            // editing index 2 of fourstar removes it and inserts the new entry back at 2. Four-,
            // five- and six-star edits keep the old status, and three-star is set to "included".
            if (rarity.equals(dialogInfo[3])){
                switch(rarity){
                    case "threestar":
                        threeStarOperators.remove(dialogIndex);
                        threeStarOperators.add(dialogIndex,new Operator(operatorName,rarity,operatorName.toLowerCase(),"included"));
                        break;
                    case "fourstar":
                        fourStarOperators.remove(dialogIndex);
                        fourStarOperators.add(dialogIndex,new Operator(operatorName,rarity,operatorName.toLowerCase(),dialogInfo[4]));
                        break;
                    case "fivestar":
                        fiveStarOperators.remove(dialogIndex);
                        fiveStarOperators.add(dialogIndex,new Operator(operatorName,rarity,operatorName.toLowerCase(),dialogInfo[4]));
                        break;
                    case "sixstar":
                        sixStarOperators.remove(dialogIndex);
                        sixStarOperators.add(dialogIndex,new Operator(operatorName,rarity,operatorName.toLowerCase(),dialogInfo[4]));
                        break;
                }
            }
            else if (!rarity.equals(dialogInfo[3])){
                switch(dialogInfo[3]){
                    case "threestar":
                        threeStarOperators.remove(dialogIndex);
                        break;
                    case "fourstar":
                        fourStarOperators.remove(dialogIndex);
                        break;
                    case "fivestar":
                        fiveStarOperators.remove(dialogIndex);
                        break;
                    case "sixstar":
                        sixStarOperators.remove(dialogIndex);
                        break;
                }
                switch (rarity){
                    case "threestar":
                        threeStarOperators.add(new Operator(operatorName,rarity,operatorName.toLowerCase(),"included"));
                        break;
                    case "fourstar":
                        fourStarOperators.add(new Operator(operatorName,rarity,operatorName.toLowerCase(),"false"));
                        break;
                    case "fivestar":
                        fiveStarOperators.add(new Operator(operatorName,rarity,operatorName.toLowerCase(),"false"));
                        break;
                    case "sixstar":
                        sixStarOperators.add(new Operator(operatorName,rarity,operatorName.toLowerCase(),"false"));
                        break;
                }
            }

            myAdapter.notifyDataSetChanged();
            myAdapter2.notifyDataSetChanged();
            myAdapter3.notifyDataSetChanged();
            myAdapter4.notifyDataSetChanged();

            // The combined list is rebuilt from the rarity lists, six-star first down to
            // three-star. The saved order therefore follows the display lists, not the previous
            // combined order.
            operators.clear();
            operators.addAll(sixStarOperators);
            operators.addAll(fiveStarOperators);
            operators.addAll(fourStarOperators);
            operators.addAll(threeStarOperators);

            data.save(operators);
        }
    }

    /**
     * Shows a two-item menu in which position decides the action: 0 is Edit and 1 is Remove.
     */
    private void OpenEditDeleteDialogue(Operator operator, int index){

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(operator.getName());

        ArrayAdapter<String> editDeleteAdapter = new ArrayAdapter<String>(CharacterList.this,
                android.R.layout.simple_list_item_1);
        editDeleteAdapter.add("Edit");
        editDeleteAdapter.add("Remove");

        builder.setAdapter(editDeleteAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(which == 0){
                    AddOperatorDialogue addOperatorDialogue = new AddOperatorDialogue();
                    // The tag carries index, name, category and status separated by colons.
                    // inputData splits it back apart, so this field order must match the indexes
                    // it reads.
                    addOperatorDialogue.show(getSupportFragmentManager(),"Edit Operator:" + index + ":" + operator.getName() + ":" + operator.getCategory() + ":"+ operator.getStatus());
                }
                else if(which == 1){
                    // Removal matches by name, not by index. The first entry in the combined list
                    // with that name is removed, together with the first entry of that name in the
                    // list for its category, and only that list's adapter is refreshed.
                    for (int i = 0; i < operators.size(); i++){
                        if (operators.get(i).getName().equals(operator.getName())){
                            switch (operators.get(i).getCategory()){
                                case "threestar":
                                    for (int i2 = 0; i2 < threeStarOperators.size(); i2++){
                                        if (threeStarOperators.get(i2).getName().equals(operator.getName())){
                                            threeStarOperators.remove(i2);
                                            myAdapter4.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                    break;
                                case "fourstar":
                                    for (int i2 = 0; i2 < fourStarOperators.size(); i2++){
                                        if (fourStarOperators.get(i2).getName().equals(operator.getName())){
                                            fourStarOperators.remove(i2);
                                            myAdapter3.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                    break;
                                case "fivestar":
                                    for (int i2 = 0; i2 < fiveStarOperators.size(); i2++){
                                        if (fiveStarOperators.get(i2).getName().equals(operator.getName())){
                                            fiveStarOperators.remove(i2);
                                            myAdapter2.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                    break;
                                case "sixstar":
                                    for (int i2 = 0; i2 < sixStarOperators.size(); i2++){
                                        if (sixStarOperators.get(i2).getName().equals(operator.getName())){
                                            sixStarOperators.remove(i2);
                                            myAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                    break;
                            }
                            // This runs after the inner loop, which reads operators.get(i). The
                            // break follows because the indexes after i have shifted.
                            operators.remove(i);
                            data.save(operators);
                            Toast.makeText(CharacterList.this,"Removed",Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                }
            }

        });
        builder.show();
    }

}
