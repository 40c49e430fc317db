/*
 * Supplies square image cells for a picture grid, loading each display URL with Picasso and
 * opening a full viewer on tap. The constructor keeps two arrays: urls, the display list built by
 * normalizeUrls, and imageUrls, handed unchanged to PictureClickListener4. When exactly four URLs
 * arrive, a blank slot is inserted at index 2. getView leaves that cell empty and shifts later
 * click indexes back by one so they still match imageUrls.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.calrodex.stock.view.SquareImageView;

public class PictureAdapter extends BaseAdapter {
    Context context;
    private String[] urls;
    private String[] sourceUrls;
    String[] imageUrls;


    private String[] sampleUrls1 = {
            "http://images.weiphone.net/attachments/thumb/Day_120515/240_1594883_1745b8e98f1ca4a.jpg" };

    private String[] sampleUrls2 = {
            "http://att2.citysbs.com/hangzhou/2012/09/27/17/middle_174322_19561348739002245_57d0d608709264c154439b86a463fb7a.jpg" };

    private String[] sampleUrls3 = {
            "http://att2.citysbs.com/hangzhou/2012/09/27/17/middle_174322_19561348739002245_57d0d608709264c154439b86a463fb7a.jpg",
            "http://ww3.sinaimg.cn/square/68418ffbgw1ewzeix5klzj20qe0zkq9n.jpg",
            "http://ww3.sinaimg.cn/square/68418ffbgw1ewzeix5klzj20qe0zkq9n.jpg",
            "http://att2.citysbs.com/hangzhou/2012/09/27/17/middle_174322_19561348739002245_57d0d608709264c154439b86a463fb7a.jpg"};

    private String[] sampleUrls4 = {
            "http://ww3.sinaimg.cn/square/68418ffbgw1ewzeix5klzj20qe0zkq9n.jpg",
            "http://ww3.sinaimg.cn/square/68418ffbgw1ewzeix5klzj20qe0zkq9n.jpg",
            "http://ww3.sinaimg.cn/square/68418ffbgw1ewzeix5klzj20qe0zkq9n.jpg",
            "http://att2.citysbs.com/hangzhou/2012/09/27/17/middle_174322_19561348739002245_57d0d608709264c154439b86a463fb7a.jpg",
            "http://att2.citysbs.com/hangzhou/2012/09/27/17/middle_174322_19561348739002245_57d0d608709264c154439b86a463fb7a.jpg",
            "http://ww3.sinaimg.cn/square/68418ffbgw1ewzeix5klzj20qe0zkq9n.jpg",
            "http://ww3.sinaimg.cn/square/68418ffbgw1ewzeix5klzj20qe0zkq9n.jpg",
            "http://ww3.sinaimg.cn/square/68418ffbgw1ewzeix5klzj20qe0zkq9n.jpg",
            "http://ww3.sinaimg.cn/square/68418ffbgw1ewzeix5klzj20qe0zkq9n.jpg"};

    public PictureAdapter(Context context, String[] urls,String[] imageUrls) {
        this.context = context;
        this.sourceUrls = urls;
        this.imageUrls = imageUrls;
        normalizeUrls();
    }

    //4张图时在第三格插入一个空格
    private void normalizeUrls() {
        // Example: [a, b, c, d] becomes [a, b, "", c, d]. Any other length, including zero, is
        // used as given.
        if (sourceUrls.length == 4) {
            urls = new String[5];
            urls[4] = sourceUrls[3];
            urls[3] = sourceUrls[2];
            urls[2] = "";
            urls[1] = sourceUrls[1];
            urls[0] = sourceUrls[0];
        } else {
            urls = sourceUrls;
        }
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is made for every position and convertView is not reused, so no state carries
        // over between cells.
        SquareImageView imageView = new SquareImageView(context);

        // The blank cell gets no image and no click listener. A caller-supplied five-URL array
        // whose third entry is blank or whitespace is treated the same way.
        if (getCount() == 5 && getItem(2).toString().trim().equals("") && position == 2) {
            //noop
        } else {
            int offset = position;
            // Example: with the blank at 2, position 3 maps to index 2 and position 4 to index 3,
            // the places of c and d among the original four.
            if (getCount() == 5 && getItem(2).toString().trim().equals("") && position > 2) {//第三格为空则偏移
                offset = position - 1;
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is loaded by display position, while the click uses offset.
            Picasso.with(context).load(urls[position]).into(imageView);
            imageView.setOnClickListener(new PictureClickListener4(this,offset));

        }

        return imageView;
    }
}
