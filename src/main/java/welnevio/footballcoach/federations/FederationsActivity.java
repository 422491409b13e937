/*
 * Shows a fixed list of nineteen football federations, each with a logo resource, full name,
 * region label and web address, and opens a tapped entry's address through a view intent. onCreate
 * builds the list with initValues before creating the adapter, and onItemClick reads that same
 * list by the clicked position, so the order entries are added in is both the display order and
 * the lookup order. The go-back button simply finishes the activity.
 */
package welnevio.footballcoach.federations;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import welnevio.footballcoach.BaseActivity;
import welnevio.footballcoach.R;
import welnevio.footballcoach.adapters.FederationsAdapter;
import welnevio.footballcoach.objects.Federation;

import java.util.ArrayList;

/**
 * Implements both listener interfaces so the activity itself handles taps on list rows and on the
 * go-back button.
 */
public class FederationsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    //region ----- Variables -----
    private ArrayList<Federation> federations;
    //endregion

    //region ----- Initializers -----
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById call, since the list and button are looked up in this
        // layout and would be null otherwise.
        setContentView(R.layout.activity_federations);

        // Initialize layout & listeners
        ListView federationsList = (ListView)findViewById(R.id.lvFederations);
        findViewById(R.id.btnGoBack).setOnClickListener(this);
        // Has to run before the adapter is created on the next line, which is given the
        // federations list and would get null without it.
        initValues();
        FederationsAdapter adapter = new FederationsAdapter(this, federations);
        federationsList.setAdapter(adapter);
        // The item-click handler indexes federations by the clicked row position, so row positions
        // and list indices must stay one-to-one.
        federationsList.setOnItemClickListener(this);
    }
    //endregion

    //region ----- Private methods -----
    private void initValues() {
        // A fresh list is created on each call, so calling this again replaces the entries rather
        // than appending duplicates.
        federations = new ArrayList<>();
        // Constructor arguments are, in order, the logo resource id, full name, region label and
        // address string; only the address is read back by onItemClick.
        federations.add(new Federation(R.mipmap.logo_rfef, "Real Federación Española de Fútbol", "España", "http://www.rfef.es/"));
        federations.add(new Federation(R.mipmap.logo_andalucia, "Real Federación Andaluza de Fútbol", "Andalucía", "http://www.faf.es/pnfg/"));
        federations.add(new Federation(R.mipmap.logo_aragon, "Federación Aragonesa de Fútbol", "Aragón", "http://www.futbolaragon.com/pnfg/"));
        federations.add(new Federation(R.mipmap.logo_asturias, "Real Federación de Fútbol Principado de Asturias", "Principado de Asturias", "http://www.asturfutbol.es/"));
        federations.add(new Federation(R.mipmap.logo_baleares, "Federació de Fútbol de les Illes Balears", "Islas Baleares", "http://www.ffib.es/Fed/"));
        federations.add(new Federation(R.mipmap.logo_cantabria, "Federación Cántabra de Futbol", "Cantabria", "http://www.federacioncantabradefutbol.com/pnfg/"));
        federations.add(new Federation(R.mipmap.logo_lamancha, "Federación de Fútbol de Castilla la Mancha", "Castilla-La Mancha", "http://www.ffcm.es/pnfg/"));
        federations.add(new Federation(R.mipmap.logo_castillaleon, "Federación de Fútbol de Castilla y León", "Castilla y León", "https://fcylf.es/"));
        federations.add(new Federation(R.mipmap.logo_catalunya, "Federació Catalana de Fútbol", "Catalunya", "http://fcf.cat/es"));
        federations.add(new Federation(R.mipmap.logo_valencia, "Federación de Fútbol de la Comunidad Valenciana", "Comunidad Valenciana", "http://www.ffcv.es/wp/"));
        federations.add(new Federation(R.mipmap.logo_extremadura, "Federación Extremeña de Fútbol", "Extremadura", "http://www.fexfutbol.com/pnfg/"));
        federations.add(new Federation(R.mipmap.logo_madrid, "Federación de Fútbol de Madrid", "Comunidad de Madrid", "http://www.ffmadrid.es/pnfg/"));
        federations.add(new Federation(R.mipmap.logo_murcia, "Federación de Fútbol de la Región de Murcia", "Región de Murcia", "http://www.ffrm.es/pnfg/"));
        federations.add(new Federation(R.mipmap.logo_navarra, "Federación Navarra de Fútbol", "Comunidad Foral de Navarra", "http://www.futnavarra.es/"));
        federations.add(new Federation(R.mipmap.logo_vasco, "Federación Vasca de Fútbol", "País Vasco", "http://eff-fvf.eus"));
        federations.add(new Federation(R.mipmap.logo_laspalmas, "Federación Interinsular de Fútbol de Las Palmas", "Las Palmas", "http://www.fiflp.com/"));
        federations.add(new Federation(R.mipmap.logo_tenerife, "Federación Tinerfeña de Fútbol", "Tenerife", "http://www.ftf.es/"));
        federations.add(new Federation(R.mipmap.logo_ceuta, "Federación de Fútbol de Ceuta", "Ceuta", "http://www.ffce.es/web/"));
        // Last of nineteen entries, so valid row positions run from 0 to 18.
        federations.add(new Federation(R.mipmap.logo_melilla, "Federación Melillense de Fútbol", "Melilla", "http://www.rfmf.es/"));
    }
    //endregion

    //region ----- Interface implementations -----
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        //region ----- Description -----
        /*
        Action when click in one Federation from the list.

        Firstly, we get the federation's Url
        Secondly, launch the Intent giving the Url.
         */
        //endregion
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(federations.get(position).getUrl()));
        // The clicked row's address string is parsed into a Uri and sent as an ACTION_VIEW intent,
        // leaving the system to choose which app opens it.
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        //region ----- Description -----
        /*
        Listener for the button 'GoBack' in this layout.
        Finish the activity properly to release all the resources and turn back to the previous screen.
         */
        //endregion
        switch (view.getId()) {
            // Only this id is matched; a click from any other view falls through without effect.
            case R.id.btnGoBack:
                finish();
                break;
        }
    }
    //endregion
}
