/*
 * Shows image thumbnails as square cells in a three-column grid, each cell with a delete icon.
 * Cell size comes from the grid's current width on every getView call, so the grid must already be
 * laid out; a width of zero gives no usable size. Each delete icon is tagged with its position and
 * shares one DanImageDeleteListener, which is built with this adapter. The adapter exposes
 * updateListener, whose removeNode takes a position.
 */
package com.calsania.droid.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calsania.droid.R;
import com.calsania.droid.utils.Utility;

import java.io.File;
import java.util.List;

public class ShowDanGridViewAdapter extends BaseAdapter {
    private List<ImgNode> images;
    private Context context;
    private GridView gridView;
    UpdateImageListener updateListener;
    private View.OnClickListener clickListener = new DanImageDeleteListener(this);

    /**
     * Holds one thumbnail file, which must be non-null because getView reads its path to build a
     * file URI.
     */
    public static class ImgNode {
        public File thumbFile;
    }

    /**
     * Callback that takes the position of the node to drop.
     */
    public interface UpdateImageListener {
        void removeNode(int pos);
    }

    public ShowDanGridViewAdapter(Context context, List<ImgNode> images,
                                  UpdateImageListener updateListener, GridView gridView) {
        this.context = context;
        this.images = images;
        this.gridView = gridView;
        this.updateListener = updateListener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {

        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_showdan_gridview,
                    null);
            viewHolder.iv_image = (SimpleDraweeView) convertView
                    .findViewById(R.id.iv_upload_shaidan_image);
            viewHolder.iv_delete_image = (ImageView) convertView
                    .findViewById(R.id.iv_upload_shaidan_delete_image);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 解决view宽高
        int space = Utility.dp2px(context, 4);// 每Item间隔4dp
        int gvWidth = gridView.getWidth();
        int padding = gridView.getPaddingLeft() + gridView.getPaddingRight();
        // Example: with a width of 1080 px, no padding and dp2px returning 12, the size is (1080 -
        // 24) / 3 = 352 px.
        int length = (gvWidth - 2 * space - padding) / 3;// (gridview宽-space*2-paddings)/3

        // Uses the same length for width and height to make a square; these params assume the
        // image sits inside a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(length, length);
        viewHolder.iv_image.setLayoutParams(params);

        final ImgNode node = images.get(position);


        Uri uri = Uri.parse("file://" + node.thumbFile.getPath());


        viewHolder.iv_image.setImageURI(uri);

        // Re-tagged on every bind so a recycled cell reports its current index.
        viewHolder.iv_delete_image.setTag(position);

        viewHolder.iv_delete_image.setOnClickListener(clickListener);


        return convertView;
    }

    public static class ViewHolder {
        public SimpleDraweeView iv_image;
        public ImageView iv_delete_image;
    }
}
