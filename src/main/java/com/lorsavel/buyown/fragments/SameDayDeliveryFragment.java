/*
 * Shows a fixed list of six states with their drawables and, when one is tapped, opens a dialog
 * asking for an area name and pincode. Once both fields are filled and a network is present, the
 * state's name is posted to the same-day product endpoint. A responce of "1" stores the returned
 * product list through PrefUtils and starts SameDayDeliverySelectCategoryActivity; any other reply
 * shows a toast. The network check and the root layout live in the fragment, and the adapter
 * reaches them as an inner class.
 */
package com.lorsavel.buyown.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.lorsavel.buyown.R;
import com.lorsavel.buyown.activities.SameDayDeliverySelectCategoryActivity;
import com.lorsavel.buyown.custom.PostServiceCall;
import com.lorsavel.buyown.custom.PrefUtils;
import com.lorsavel.buyown.model.CategoryModel;
import com.lorsavel.buyown.model.ProductDetailListmodel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SameDayDeliveryFragment extends Fragment
{
    private RecyclerView recyclerViewSameDay;
    /**
     * The root layout, used as the anchor for the no-network Snackbar shown from the dialog.
     */
    private LinearLayout fragment_same_day_delivery;

    public SameDayDeliveryFragment()
    {
        // Required empty public constructor
    }

    private ArrayList<String> horizontalList;
    private HorizontalAdapter horizontalAdapter;
    /**
     * categoryImage and categoryName are parallel: entry i of one belongs with entry i of the
     * other. categoryImage needs at least as many entries as categoryName, or the loop below fails
     * on an index.
     */
    ArrayList<CategoryModel>categoryArraylist;
    int[] categoryImage;
    String[] categoryName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_same_day_delivery, container, false);

        fragment_same_day_delivery=(LinearLayout)v.findViewById(R.id.fragment_same_day_delivery);
        recyclerViewSameDay=(RecyclerView)v.findViewById(R.id.recyclerViewSameDay);
        horizontalList = new ArrayList<>();
        horizontalList.add("Maharashtra");
        horizontalList.add("Delhi");
        horizontalList.add("West Bengal");
        horizontalList.add("Tamil Nadu");
        horizontalList.add("Andhra Pradesh");
        horizontalList.add("Uttar Pradesh");


        categoryArraylist=new ArrayList<>();
        categoryImage=new int[]
                {
                 R.drawable.same_day_delivery_maharastra,
                 R.drawable.same_day_delivery_delhi,
                 R.drawable.same_day_delivery_west_bengal,
                 R.drawable.same_day_delivery_tamil_nadu,
                 R.drawable.same_day_delivery_andhra_pardesh,
                 R.drawable.same_day_delivery_uttar_pradesh

                };
        categoryName=new String[]
                {
                        "Maharashtra",
                        "Delhi",
                        "West Bengal",
                        "Tamil Nadu",
                        "Andhra Pradesh",
                        "Uttar Pradesh"
                };
        // Pairs names and drawables by index; for example, i = 1 builds Delhi with
        // same_day_delivery_delhi. The list order is the order shown on screen.
        for(int i=0;i<categoryName.length;i++)
        {
            CategoryModel categoryModel=new CategoryModel(categoryName[i],categoryImage[i]);
            categoryArraylist.add(categoryModel);
        }
        // The adapter keeps this same list of six models.
        horizontalAdapter = new HorizontalAdapter(categoryArraylist);

        // Rows stack vertically in a single column.
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewSameDay.setLayoutManager(verticalLayoutManager);
        recyclerViewSameDay.setAdapter(horizontalAdapter);

        return v;
    }
    /**
     * True whenever the system reports an active network; nothing is sent to the server to check
     * it.
     */
    private boolean isNetworkConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
    /**
     * Shows one row per CategoryModel and turns a tap into the delivery dialog for that state; as
     * an inner class it calls the fragment's getActivity(), getLayoutInflater() and
     * isNetworkConnected().
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder>
    {

        /**
         * Shadows the fragment's horizontalList of strings; inside the adapter the name refers to
         * this list of CategoryModel.
         */
        private List<CategoryModel> horizontalList;

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            public TextView txtStateName;
            public ImageView imgStateLogo;

            public MyViewHolder(View view)
            {
                super(view);

                txtStateName = (TextView) view.findViewById(R.id.txtStateName);
                imgStateLogo=(ImageView)view.findViewById(R.id.imgStateLogo);
            }
        }


        public HorizontalAdapter(List<CategoryModel> horizontalList)
        {
            this.horizontalList = horizontalList;
        }

        @Override
        public HorizontalAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_same_day_delivery, parent, false);

            return new HorizontalAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(HorizontalAdapter.MyViewHolder holder, final int position)
        {
            // categoryImage is a drawable resource id, set directly on the ImageView.
            holder.imgStateLogo.setImageResource(horizontalList.get(position).categoryImage);
            holder.txtStateName.setText(horizontalList.get(position).categoryName);
            // Each tap builds a new dialog, so the fields start empty every time.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = getLayoutInflater();
                    // Inflated with no parent, because the dialog becomes its container through
                    // setView.
                    View dialogView = inflater.inflate(R.layout.custom_dialogbox_same_day_delivery,null);
                    dialog.setView(dialogView);
                    TextView textStateName=(TextView)dialogView.findViewById(R.id.textStateName);
                    // For Delhi, for example, the heading reads Same Day Delivery Option for
                    // Delhi.
                    textStateName.setText("Same Day Delivery Option"+" "+"for"+" "+horizontalList.get(position).categoryName);
                    final TextView txtSubmit=(TextView)dialogView.findViewById(R.id.txtSubmit);
                    final TextView txtClose=(TextView)dialogView.findViewById(R.id.txtClose);
                    final EditText etAreaName=(EditText)dialogView.findViewById(R.id.etAreaName);
                    final EditText etPincode=(EditText)dialogView.findViewById(R.id.etPincode);
                    ImageButton imgBtnClose=(ImageButton)dialogView.findViewById(R.id.imgBtnClose);

                    // Created before the listeners are wired so Close, the X button and the reply
                    // can all dismiss this same instance; it is shown only after all the wiring.
                    final AlertDialog alertDialog = dialog.create();

                    txtClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    imgBtnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    txtSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The area name is checked before the pincode, and each empty field
                            // shows its own toast and sends nothing. Only the length is tested, so
                            // a field holding spaces passes.
                            if(etAreaName.getText().toString().length()==0)
                            {
                                Toast.makeText(getActivity(),"Please Enter Area Name",Toast.LENGTH_SHORT).show();
                            }

                            else if(etPincode.getText().toString().length()==0)
                            {
                                Toast.makeText(getActivity(),"Please Enter Pincode",Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                if (isNetworkConnected())
                                {
                                    // Not cancelable; the reply or the error callback dismisses
                                    // it.
                                    final ProgressDialog progressDialog=new ProgressDialog(getActivity());
                                    progressDialog.setMessage("Submitting.....");
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();

                                    // Only the state's name goes into the body; for example,
                                    // tapping Delhi sends {"state_same_day_delivery":"Delhi"}. The
                                    // area name and pincode are checked but not sent.
                                    JSONObject jsonObject =new JSONObject();
                                    try {
                                        jsonObject.put("state_same_day_delivery",""+horizontalList.get(position).categoryName);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.e(" request object",""+jsonObject);
                                    new PostServiceCall("https://shop.example/api_user/list_same_day_product.php",jsonObject)
                                    {
                                        @Override
                                        public void response(String response)
                                        {
                                            // A reply after the screen is gone opens nothing.
                                            if (getActivity() == null)
                                            {
                                                return;
                                            }
                                            // Both the progress dialog and the input dialog close
                                            // before the reply is parsed, whatever it contains.
                                            progressDialog.dismiss();
                                            Log.e("response...",""+response);
                                            alertDialog.dismiss();
                                            ProductDetailListmodel productDetailListmodel=new GsonBuilder().create().fromJson(response,ProductDetailListmodel.class);
                                            // A responce of "1" means products were found; a reply
                                            // without one counts as none. The list is saved
                                            // through PrefUtils before the next activity starts,
                                            // not passed as an extra.
                                            if ("1".equalsIgnoreCase(productDetailListmodel.responce))
                                            {
                                                PrefUtils.setProductList(productDetailListmodel,getActivity());
                                                Intent intent=new Intent(getActivity(), SameDayDeliverySelectCategoryActivity.class);
                                                startActivity(intent);
                                            }
                                            else
                                            {
                                                Toast.makeText(getActivity(),"No products were found matching your selection.Try again later..",Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        @Override
                                        public void error(String error)
                                        {
                                            // On failure both dialogs close and only a log line is
                                            // written, so the user must tap the state again to
                                            // retry.
                                            alertDialog.dismiss();
                                            progressDialog.dismiss();
                                            Log.e("login response...",""+error);
                                        }
                                    }.call();

                                }
                                else
                                {
                                    // The input dialog is left open here, so the entries survive
                                    // for another submit once the network is back.
                                    Snackbar.make(fragment_same_day_delivery,"Internet is not available.Please try again later.", Snackbar.LENGTH_LONG).show();
                                }
                            }

                        }
                    });

                    alertDialog.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }

    }
}
