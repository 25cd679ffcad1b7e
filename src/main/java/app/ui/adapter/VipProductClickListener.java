/*
 * On click, asks the owning grid adapter to request a VIP product. Type 0 uses the first product
 * in the VIP detail's list and every other type uses the second. The products list therefore needs
 * at least one entry, or two for types other than 0.
 */
package app.ui.adapter;

import android.view.View;

import com.elbetix.domain.VIPDetial;

public final class VipProductClickListener implements View.OnClickListener {
    public final int type;
    public final VipGridAdapter owner;
    public final VIPDetial vip;

    public VipProductClickListener(VipGridAdapter owner, VIPDetial vipinfo, int type) {
        this.type = type;
        this.owner = owner;
        this.vip = vipinfo;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
        case 0: {
            int productId = this.vip.getProducts().get(0).getProductid();
            this.vip.getProducts().get(0).getName();
            this.owner.requestProduct(productId);
            break;
        }
        default: {
            int productId = this.vip.getProducts().get(1).getProductid();
            this.vip.getProducts().get(1).getName();
            this.owner.requestProduct(productId);
            break;
        }
        }
    }
}
